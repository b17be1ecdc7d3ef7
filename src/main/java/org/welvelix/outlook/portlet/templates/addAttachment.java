/*
 * Binds the addAttachment.gtmpl Groovy template to an injectable Juzu template object. Its typed
 * builder has a sources method that stores one render parameter.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class addAttachment extends juzu.template.Template
{
   @Inject public addAttachment(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/addAttachment.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/addAttachment.gtmpl",
   -895419352264446478L,
   addAttachment.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      // Template.Builder is an inner class, so the qualified super call makes this addAttachment
      // its enclosing instance.
      addAttachment.this.super();
   }
      public Builder sources(java.lang.Object sources) {
         set("sources", sources);
         return this;
      }
}
@Override public addAttachment.Builder builder() { return new addAttachment.Builder(); }
@Override public addAttachment.Builder with() { return (addAttachment.Builder)super.with(); }
}
