/*
 * Binds the userInfoRead.gtmpl Groovy template to an injectable Java type; the builder adds no
 * parameter setters, so rendering passes no named values through it.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class userInfoRead extends Template {
    @Inject
    public userInfoRead(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/portlet/templates/userInfoRead.gtmpl");
    }

    /**
     * Descriptor metadata tying the constructor's resource path to this class and the Groovy
     * template stub type.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/portlet/templates/userInfoRead.gtmpl", -3428514049095163154L, org.welvelix.outlook.portlet.templates.userInfoRead.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.portlet.templates.userInfoRead.Builder builder() {
        return new org.welvelix.outlook.portlet.templates.userInfoRead.Builder();
    }

    public org.welvelix.outlook.portlet.templates.userInfoRead.Builder with() {
        // The cast holds only if super.with() returns this class's Builder instance.
        return (org.welvelix.outlook.portlet.templates.userInfoRead.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Template.Builder is an inner class, so this call attaches the builder to the
            // enclosing template instance.
            org.welvelix.outlook.portlet.templates.userInfoRead.this.super();
        }
    }
}
