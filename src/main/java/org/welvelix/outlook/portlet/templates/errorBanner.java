/*
 * Binds errorBanner.gtmpl to an injectable Juzu template with a builder that adds no parameter
 * setters.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class errorBanner extends juzu.template.Template
{
   @Inject public errorBanner(juzu.impl.plugin.template.TemplateService templatePlugin){

      // Hands the template service and the classpath location of errorBanner.gtmpl to the base
      // class.
      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/errorBanner.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/errorBanner.gtmpl",
   -4579299833240981309L,
   errorBanner.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      errorBanner.this.super();
   }
}
/**
 * Overrides the base factory so callers receive this class's Builder type.
 */
@Override public errorBanner.Builder builder() { return new errorBanner.Builder(); }
@Override public errorBanner.Builder with() { return (errorBanner.Builder)super.with(); }
}
