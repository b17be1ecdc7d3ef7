/*
 * Binds filesSearch.gtmpl to an injectable Juzu template whose builder carries a files parameter
 * into it.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class filesSearch extends juzu.template.Template
{
   @Inject public filesSearch(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/filesSearch.gtmpl");
   }

/**
 * Static metadata naming the template resource, this class and the Groovy template stub type.
 */
public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/filesSearch.gtmpl",
   -2722977304938978884L,
   filesSearch.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      filesSearch.this.super();
   }
      public Builder files(java.lang.Object files) {
         set("files", files);
         return this;
      }
}
@Override public filesSearch.Builder builder() { return new filesSearch.Builder(); }
/**
 * Casts the inherited with() result, which depends on builder() returning this subclass Builder.
 */
@Override public filesSearch.Builder with() { return (filesSearch.Builder)super.with(); }
}
