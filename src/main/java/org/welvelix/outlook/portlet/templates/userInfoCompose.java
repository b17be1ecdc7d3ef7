/*
 * Binds the userInfoCompose.gtmpl Groovy template to an injectable Java type; its builder defines
 * no setters, so no named parameters are passed through it.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class userInfoCompose extends Template {
    @Inject
    public userInfoCompose(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/portlet/templates/userInfoCompose.gtmpl");
    }

    /**
     * Descriptor metadata joining the constructor's resource path with this class and the Groovy
     * template stub type.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/portlet/templates/userInfoCompose.gtmpl", 7451825126743429528L, org.welvelix.outlook.portlet.templates.userInfoCompose.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.portlet.templates.userInfoCompose.Builder builder() {
        return new org.welvelix.outlook.portlet.templates.userInfoCompose.Builder();
    }

    public org.welvelix.outlook.portlet.templates.userInfoCompose.Builder with() {
        // Cast succeeds only when super.with() yields an instance of this nested Builder.
        return (org.welvelix.outlook.portlet.templates.userInfoCompose.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Template.Builder is an inner class, so the base builder is attached to the enclosing
            // template instance through this qualified call.
            org.welvelix.outlook.portlet.templates.userInfoCompose.this.super();
        }
    }
}
