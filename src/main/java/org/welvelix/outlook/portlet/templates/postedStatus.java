/*
 * Binds postedStatus.gtmpl to an injectable Juzu template. Its builder sets a status parameter,
 * the same key the convertedStatus builder uses.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class postedStatus extends juzu.template.Template
{
   @Inject public postedStatus(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/postedStatus.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/postedStatus.gtmpl",
   879816244140498532L,
   postedStatus.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      // The qualified super call gives the inner base Builder this postedStatus as its enclosing
      // Template.
      postedStatus.this.super();
   }
      public Builder status(java.lang.Object status) {
         set("status", status);
         return this;
      }
}
@Override public postedStatus.Builder builder() { return new postedStatus.Builder(); }
@Override public postedStatus.Builder with() { return (postedStatus.Builder)super.with(); }
}
