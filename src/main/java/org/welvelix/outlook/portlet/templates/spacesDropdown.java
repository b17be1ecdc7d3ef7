/*
 * Binds spacesDropdown.gtmpl to an injectable Juzu template whose builder declares no setters of
 * its own.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class spacesDropdown extends juzu.template.Template
{
   @Inject public spacesDropdown(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/spacesDropdown.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/spacesDropdown.gtmpl",
   -5323614686548966121L,
   spacesDropdown.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      // The inner base Builder needs this spacesDropdown as its enclosing Template, which the
      // qualified super call supplies.
      spacesDropdown.this.super();
   }
}
/**
 * Each call creates a new Builder bound to this template instance.
 */
@Override public spacesDropdown.Builder builder() { return new spacesDropdown.Builder(); }
@Override public spacesDropdown.Builder with() { return (spacesDropdown.Builder)super.with(); }
}
