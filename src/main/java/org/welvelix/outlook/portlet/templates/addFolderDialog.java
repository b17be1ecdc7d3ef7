/*
 * Binds the addFolderDialog.gtmpl Groovy template to an injectable Juzu template object whose
 * builder declares no typed parameter setters.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class addFolderDialog extends juzu.template.Template
{
   @Inject public addFolderDialog(juzu.impl.plugin.template.TemplateService templatePlugin){

      // The resource path here is repeated in DESCRIPTOR, so renaming the template file means
      // changing both strings.
      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/addFolderDialog.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/addFolderDialog.gtmpl",
   7057057238423818013L,
   addFolderDialog.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      addFolderDialog.this.super();
   }
}
@Override public addFolderDialog.Builder builder() { return new addFolderDialog.Builder(); }
/**
 * The cast relies on the overridden builder() returning this class's Builder.
 */
@Override public addFolderDialog.Builder with() { return (addFolderDialog.Builder)super.with(); }
}
