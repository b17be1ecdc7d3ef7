/*
 * Binds refresh.gtmpl to an injectable Juzu template with a builder that adds no setters.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class refresh extends juzu.template.Template
{
   @Inject public refresh(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/refresh.gtmpl");
   }

/**
 * Static metadata pairing the template path with this class and the Groovy template stub type.
 */
public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/refresh.gtmpl",
   3621871486308730273L,
   refresh.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      refresh.this.super();
   }
}
@Override public refresh.Builder builder() { return new refresh.Builder(); }
/**
 * The cast relies on builder() being overridden to return refresh.Builder.
 */
@Override public refresh.Builder with() { return (refresh.Builder)super.with(); }
}
