/*
 * Binds filesExplorer.gtmpl to an injectable Juzu template. A Builder from builder() or with()
 * takes the folder parameter before the template is rendered.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class filesExplorer extends juzu.template.Template
{
   @Inject public filesExplorer(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/filesExplorer.gtmpl");
   }

/**
 * The path repeats the one in the constructor, so a rename must change both strings.
 */
public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/filesExplorer.gtmpl",
   -3956701144561838525L,
   filesExplorer.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      filesExplorer.this.super();
   }
      public Builder folder(java.lang.Object folder) {
         set("folder", folder);
         return this;
      }
}
@Override public filesExplorer.Builder builder() { return new filesExplorer.Builder(); }
@Override public filesExplorer.Builder with() { return (filesExplorer.Builder)super.with(); }
}
