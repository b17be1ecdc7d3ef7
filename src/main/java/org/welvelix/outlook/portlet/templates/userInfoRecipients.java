/*
 * Binds the userInfoRecipients.gtmpl Groovy template to an injectable Java type; its builder
 * carries one recipients value into the template, then the base Template machinery renders it.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class userInfoRecipients extends Template {
    @Inject
    public userInfoRecipients(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/portlet/templates/userInfoRecipients.gtmpl");
    }

    /**
     * Descriptor metadata pairing the same resource path as the constructor with this class and
     * the Groovy template stub.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/portlet/templates/userInfoRecipients.gtmpl", -4944397758132405500L, org.welvelix.outlook.portlet.templates.userInfoRecipients.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.portlet.templates.userInfoRecipients.Builder builder() {
        return new org.welvelix.outlook.portlet.templates.userInfoRecipients.Builder();
    }

    public org.welvelix.outlook.portlet.templates.userInfoRecipients.Builder with() {
        // The cast depends on super.with() producing this subclass's Builder; a different builder
        // type would throw ClassCastException.
        return (org.welvelix.outlook.portlet.templates.userInfoRecipients.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Needed because Template.Builder is an inner class; it binds the builder to the
            // enclosing template instance.
            org.welvelix.outlook.portlet.templates.userInfoRecipients.this.super();
        }

        /**
         * Stores the argument under the template parameter name "recipients" and returns this
         * builder so calls chain.
         */
        public org.welvelix.outlook.portlet.templates.userInfoRecipients.Builder recipients(Object recipients) {
            super.set("recipients", recipients);
            return this;
        }
    }
}
