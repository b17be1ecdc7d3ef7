/*
 * Binds postStatus.gtmpl to an injectable Juzu template. A builder obtained from builder() or
 * with() takes a spaces parameter.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

public class postStatus extends juzu.template.Template
{
   @Inject public postStatus(juzu.impl.plugin.template.TemplateService templatePlugin){

      // Passes the template service and the classpath location of postStatus.gtmpl to the Juzu
      // base class.
      super(templatePlugin, "/org/welvelix/outlook/portlet/templates/postStatus.gtmpl");
   }

public static final juzu.impl.plugin.template.metadata.TemplateDescriptor DESCRIPTOR = new juzu.impl.plugin.template.metadata.TemplateDescriptor(
   "/org/welvelix/outlook/portlet/templates/postStatus.gtmpl",
   6631465126051754134L,
   postStatus.class,
   juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub.class
);
public class Builder extends juzu.template.Template.Builder
{
   public Builder(){
      postStatus.this.super();
   }
      public Builder spaces(java.lang.Object spaces) {
         set("spaces", spaces);
         return this;
      }
}
@Override public postStatus.Builder builder() { return new postStatus.Builder(); }
@Override public postStatus.Builder with() { return (postStatus.Builder)super.with(); }
}
