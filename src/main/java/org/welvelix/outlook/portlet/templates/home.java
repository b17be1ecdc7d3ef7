/*
 * Binds home.gtmpl to an injectable Juzu template whose builder has no setters of its own.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class home extends juzu.template.Template
{
   @Inject public home(juzu.impl.plugin.template.TemplateService templatePlugin){

      // The resource path is the same as in DESCRIPTOR, so keep the two in step when renaming.
      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/home.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/home.gtmpl",
   834234194976952994L,
   home.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      home.this.super();
   }
}
/**
 * Returns a fresh Builder tied to this home instance on every call.
 */
@Override public home.Builder builder() { return new home.Builder(); }
@Override public home.Builder with() { return (home.Builder)super.with(); }
}
