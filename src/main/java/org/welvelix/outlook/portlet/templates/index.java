/*
 * Binds index.gtmpl to an injectable Juzu template. Its builder sets two parameters, menu and
 * messages, which can be chained in either order before rendering.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class index extends juzu.template.Template
{
   @Inject public index(juzu.impl.plugin.template.TemplateService templatePlugin){

      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/index.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/index.gtmpl",
   2571548984474972304L,
   index.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      index.this.super();
   }
      public Builder menu(java.lang.Object menu) {
         set("menu", menu);
         return this;
      }
      public Builder messages(java.lang.Object messages) {
         set("messages", messages);
         return this;
      }
}
@Override public index.Builder builder() { return new index.Builder(); }
@Override public index.Builder with() { return (index.Builder)super.with(); }
}
