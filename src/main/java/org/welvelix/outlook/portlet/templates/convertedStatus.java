/*
 * Binds convertedStatus.gtmpl to an injectable Juzu template whose builder exposes one typed
 * setter, status, for passing a value into the template.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class convertedStatus extends juzu.template.Template
{
   @Inject public convertedStatus(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/convertedStatus.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/convertedStatus.gtmpl",
   3848353462646841381L,
   convertedStatus.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      // The qualified super call gives the inherited inner Builder this convertedStatus as its
      // enclosing Template.
      convertedStatus.this.super();
   }
      public Builder status(java.lang.Object status) {
         set("status", status);
         return this;
      }
}
@Override public convertedStatus.Builder builder() { return new convertedStatus.Builder(); }
/**
 * Returns the inherited result cast to the subclass Builder, so callers can chain status without
 * casting.
 */
@Override public convertedStatus.Builder with() { return (convertedStatus.Builder)super.with(); }
}
