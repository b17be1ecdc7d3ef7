/*
 * Binds convertToStatus.gtmpl to an injectable Juzu template. Callers get a Builder from builder()
 * or with() and set the spaces parameter on it.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class convertToStatus extends juzu.template.Template
{
   @Inject public convertToStatus(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/convertToStatus.gtmpl");
   }

/**
 * Static metadata pairing the template path with this class and the Groovy template stub type.
 */
public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/convertToStatus.gtmpl",
   4162389949555316970L,
   convertToStatus.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      convertToStatus.this.super();
   }
      public Builder spaces(java.lang.Object spaces) {
         set("spaces", spaces);
         return this;
      }
}
@Override public convertToStatus.Builder builder() { return new convertToStatus.Builder(); }
@Override public convertToStatus.Builder with() { return (convertToStatus.Builder)super.with(); }
}
