/*
 * Binds folders.gtmpl to an injectable Juzu template. Its builder takes a folder parameter, the
 * same key the filesExplorer builder sets.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class folders extends juzu.template.Template
{
   /**
    * Created by the injector, which supplies the TemplateService the base class needs.
    */
   @Inject public folders(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/folders.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/folders.gtmpl",
   8916021805599433480L,
   folders.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      // The qualified super call makes this folders instance the enclosing Template of the inner
      // base Builder.
      folders.this.super();
   }
      public Builder folder(java.lang.Object folder) {
         set("folder", folder);
         return this;
      }
}
@Override public folders.Builder builder() { return new folders.Builder(); }
@Override public folders.Builder with() { return (folders.Builder)super.with(); }
}
