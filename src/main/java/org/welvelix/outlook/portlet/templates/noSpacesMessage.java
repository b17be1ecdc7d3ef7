/*
 * Binds noSpacesMessage.gtmpl to an injectable Juzu template whose builder declares no typed
 * parameters.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class noSpacesMessage extends juzu.template.Template
{
   @Inject public noSpacesMessage(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/noSpacesMessage.gtmpl");
   }

/**
 * Static metadata tying the template resource path to this class and the Groovy template stub
 * type.
 */
public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/noSpacesMessage.gtmpl",
   -5083888632764134262L,
   noSpacesMessage.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      // Template.Builder is an inner class, so the qualified super call names this instance as its
      // enclosing Template.
      noSpacesMessage.this.super();
   }
}
@Override public noSpacesMessage.Builder builder() { return new noSpacesMessage.Builder(); }
@Override public noSpacesMessage.Builder with() { return (noSpacesMessage.Builder)super.with(); }
}
