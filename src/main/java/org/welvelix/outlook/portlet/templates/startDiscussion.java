/*
 * Binds startDiscussion.gtmpl to an injectable Juzu template. Callers take a Builder from
 * builder() or with() and set spaces on it.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class startDiscussion extends juzu.template.Template
{
   @Inject public startDiscussion(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/startDiscussion.gtmpl");
   }

/**
 * Static metadata naming the template resource, this class and the Groovy template stub type.
 */
public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/startDiscussion.gtmpl",
   2250724282552095653L,
   startDiscussion.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      startDiscussion.this.super();
   }
      public Builder spaces(java.lang.Object spaces) {
         set("spaces", spaces);
         return this;
      }
}
@Override public startDiscussion.Builder builder() { return new startDiscussion.Builder(); }
@Override public startDiscussion.Builder with() { return (startDiscussion.Builder)super.with(); }
}
