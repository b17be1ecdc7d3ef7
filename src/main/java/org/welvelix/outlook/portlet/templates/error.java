/*
 * Binds error.gtmpl to an injectable Juzu template. Callers pass a value to it through the
 * builder's message setter.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class error extends juzu.template.Template
{
   @Inject public error(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/error.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/error.gtmpl",
   1841079937894389766L,
   error.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      // Template.Builder is an inner class, so the qualified super call makes this error instance
      // its enclosing Template.
      error.this.super();
   }
      public Builder message(java.lang.Object message) {
         set("message", message);
         return this;
      }
}
@Override public error.Builder builder() { return new error.Builder(); }
@Override public error.Builder with() { return (error.Builder)super.with(); }
}
