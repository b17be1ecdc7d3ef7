/*
 * Binds the startedDiscussion.gtmpl Groovy template to an injectable Java type, with a typed
 * builder whose topic method sets the only template parameter this class exposes before rendering.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class startedDiscussion extends Template {
    @Inject
    public startedDiscussion(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/portlet/templates/startedDiscussion.gtmpl");
    }

    /**
     * Descriptor metadata that pairs the constructor's resource path with this class and the
     * Groovy template stub type used to run it.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/portlet/templates/startedDiscussion.gtmpl", 3245118961235762348L, org.welvelix.outlook.portlet.templates.startedDiscussion.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.portlet.templates.startedDiscussion.Builder builder() {
        return new org.welvelix.outlook.portlet.templates.startedDiscussion.Builder();
    }

    public org.welvelix.outlook.portlet.templates.startedDiscussion.Builder with() {
        // The cast holds only if super.with() returns an instance of this Builder; any other
        // builder type would throw ClassCastException here.
        return (org.welvelix.outlook.portlet.templates.startedDiscussion.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Template.Builder is an inner class, so this qualified super call ties each Builder
            // to the enclosing template instance it will render.
            org.welvelix.outlook.portlet.templates.startedDiscussion.this.super();
        }

        /**
         * Stores the argument as the template parameter "topic" and returns the same builder so
         * calls can be chained.
         */
        public org.welvelix.outlook.portlet.templates.startedDiscussion.Builder topic(Object topic) {
            super.set("topic", topic);
            return this;
        }
    }
}
