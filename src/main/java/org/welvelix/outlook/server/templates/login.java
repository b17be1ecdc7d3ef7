/*
 * Binds the server login.gtmpl Groovy template to an injectable Java type, with a builder that
 * defines no parameter setters of its own.
 */
package org.welvelix.outlook.server.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class login extends Template {
    @Inject
    public login(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/server/templates/login.gtmpl");
    }

    /**
     * Descriptor metadata tying the constructor's resource path to this class and the Groovy
     * template stub.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/server/templates/login.gtmpl", -4294763370404823857L, org.welvelix.outlook.server.templates.login.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.server.templates.login.Builder builder() {
        return new org.welvelix.outlook.server.templates.login.Builder();
    }

    public org.welvelix.outlook.server.templates.login.Builder with() {
        // Succeeds only if super.with() returns this class's Builder; otherwise it throws
        // ClassCastException.
        return (org.welvelix.outlook.server.templates.login.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Qualified super call required because Template.Builder is an inner class of the
            // enclosing template.
            org.welvelix.outlook.server.templates.login.this.super();
        }
    }
}
