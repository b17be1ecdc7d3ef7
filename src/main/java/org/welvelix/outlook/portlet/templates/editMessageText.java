/*
 * Binds editMessageText.gtmpl to an injectable Juzu template whose builder declares no setters of
 * its own.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class editMessageText extends juzu.template.Template
{
   @Inject public editMessageText(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/editMessageText.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/editMessageText.gtmpl",
   1961975368337610878L,
   editMessageText.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      editMessageText.this.super();
   }
}
/**
 * Each call creates a new Builder bound to this template instance.
 */
@Override public editMessageText.Builder builder() { return new editMessageText.Builder(); }
@Override public editMessageText.Builder with() { return (editMessageText.Builder)super.with(); }
}
