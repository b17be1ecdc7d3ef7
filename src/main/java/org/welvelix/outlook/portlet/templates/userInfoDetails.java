/*
 * Binds the userInfoDetails.gtmpl Groovy template to an injectable Java type; its builder exposes
 * one parameter, userDet, set before the template is rendered.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class userInfoDetails extends Template {
    @Inject
    public userInfoDetails(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/portlet/templates/userInfoDetails.gtmpl");
    }

    /**
     * Descriptor metadata pairing the constructor's resource path with this class and the Groovy
     * template stub that runs it.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/portlet/templates/userInfoDetails.gtmpl", 7223719577596061498L, org.welvelix.outlook.portlet.templates.userInfoDetails.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.portlet.templates.userInfoDetails.Builder builder() {
        return new org.welvelix.outlook.portlet.templates.userInfoDetails.Builder();
    }

    public org.welvelix.outlook.portlet.templates.userInfoDetails.Builder with() {
        // Valid only while super.with() returns an instance of this Builder; otherwise the cast
        // throws.
        return (org.welvelix.outlook.portlet.templates.userInfoDetails.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Qualified super call ties this builder to the enclosing template, since
            // Template.Builder is an inner class.
            org.welvelix.outlook.portlet.templates.userInfoDetails.this.super();
        }

        /**
         * Sets the template parameter "userDet" to the argument and returns this builder for
         * chaining.
         */
        public org.welvelix.outlook.portlet.templates.userInfoDetails.Builder userDet(Object userDet) {
            super.set("userDet", userDet);
            return this;
        }
    }
}
