/*
 * Binds the server index.gtmpl Groovy template to an injectable Java type, with a builder that
 * defines no parameter setters of its own.
 */
package org.welvelix.outlook.server.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class index extends Template {
    @Inject
    public index(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/server/templates/index.gtmpl");
    }

    /**
     * Descriptor metadata pairing the constructor's resource path with this class and the Groovy
     * template stub type.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/server/templates/index.gtmpl", -6468186385302246110L, org.welvelix.outlook.server.templates.index.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.server.templates.index.Builder builder() {
        return new org.welvelix.outlook.server.templates.index.Builder();
    }

    public org.welvelix.outlook.server.templates.index.Builder with() {
        // The cast holds only when super.with() returns an instance of this Builder.
        return (org.welvelix.outlook.server.templates.index.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Template.Builder is an inner class, so this qualified call binds the builder to the
            // enclosing template instance.
            org.welvelix.outlook.server.templates.index.this.super();
        }
    }
}
