/*
 * Binds saveAttachment.gtmpl to an injectable Juzu template. Its builder takes a spaces parameter,
 * like several sibling template builders.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class saveAttachment extends juzu.template.Template
{
   @Inject public saveAttachment(juzu.impl.plugin.template.TemplateService templatePlugin){

      // The path must match the one in DESCRIPTOR, so a rename needs both changed.
      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/saveAttachment.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/saveAttachment.gtmpl",
   2455366800452252203L,
   saveAttachment.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      saveAttachment.this.super();
   }
      public Builder spaces(java.lang.Object spaces) {
         set("spaces", spaces);
         return this;
      }
}
@Override public saveAttachment.Builder builder() { return new saveAttachment.Builder(); }
@Override public saveAttachment.Builder with() { return (saveAttachment.Builder)super.with(); }
}
