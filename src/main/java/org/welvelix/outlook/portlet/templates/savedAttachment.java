/*
 * Binds savedAttachment.gtmpl to an injectable Juzu template. Its builder sets a files parameter,
 * the same key the filesSearch builder uses.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class savedAttachment extends juzu.template.Template
{
   @Inject public savedAttachment(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/savedAttachment.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/savedAttachment.gtmpl",
   -6725059024030586237L,
   savedAttachment.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      savedAttachment.this.super();
   }
      public Builder files(java.lang.Object files) {
         set("files", files);
         return this;
      }
}
@Override public savedAttachment.Builder builder() { return new savedAttachment.Builder(); }
@Override public savedAttachment.Builder with() { return (savedAttachment.Builder)super.with(); }
}
