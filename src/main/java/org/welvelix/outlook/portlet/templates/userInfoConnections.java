/*
 * Binds the userInfoConnections.gtmpl Groovy template to an injectable Java type; callers obtain a
 * builder, supply the connections value, and render through the base Template machinery.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class userInfoConnections extends Template {
    @Inject
    public userInfoConnections(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/portlet/templates/userInfoConnections.gtmpl");
    }

    /**
     * Descriptor metadata linking the same resource path as the constructor to this class and the
     * Groovy template stub.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/portlet/templates/userInfoConnections.gtmpl", -9014399763568317986L, org.welvelix.outlook.portlet.templates.userInfoConnections.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.portlet.templates.userInfoConnections.Builder builder() {
        return new org.welvelix.outlook.portlet.templates.userInfoConnections.Builder();
    }

    public org.welvelix.outlook.portlet.templates.userInfoConnections.Builder with() {
        // The cast assumes super.with() returns this class's Builder; any other type raises
        // ClassCastException.
        return (org.welvelix.outlook.portlet.templates.userInfoConnections.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Binds the base builder to the enclosing template instance, as Template.Builder is an
            // inner class.
            org.welvelix.outlook.portlet.templates.userInfoConnections.this.super();
        }

        /**
         * Records the argument as the template parameter "connections" and returns this builder so
         * further calls can follow.
         */
        public org.welvelix.outlook.portlet.templates.userInfoConnections.Builder connections(Object connections) {
            super.set("connections", connections);
            return this;
        }
    }
}
