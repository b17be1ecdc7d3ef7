/*
 * Binds the unifiedSearch.gtmpl Groovy template to an injectable Java type; its builder carries a
 * single searchLink parameter into the template before rendering.
 */
package org.welvelix.outlook.portlet.templates;

import javax.inject.Inject;

import juzu.impl.plugin.template.TemplateService;
import juzu.impl.plugin.template.metadata.TemplateDescriptor;
import juzu.impl.template.spi.juzu.dialect.gtmpl.GroovyTemplateStub;
import juzu.template.Template;

public class unifiedSearch extends Template {
    @Inject
    public unifiedSearch(TemplateService templatePlugin) {
        super(templatePlugin, "/org/welvelix/outlook/portlet/templates/unifiedSearch.gtmpl");
    }

    /**
     * Descriptor metadata linking the constructor's resource path, this class and the Groovy
     * template stub that executes the template.
     */
    public static final TemplateDescriptor DESCRIPTOR = new TemplateDescriptor("/org/welvelix/outlook/portlet/templates/unifiedSearch.gtmpl", -5712565004189340424L, org.welvelix.outlook.portlet.templates.unifiedSearch.class, GroovyTemplateStub.class);

    public org.welvelix.outlook.portlet.templates.unifiedSearch.Builder builder() {
        return new org.welvelix.outlook.portlet.templates.unifiedSearch.Builder();
    }

    public org.welvelix.outlook.portlet.templates.unifiedSearch.Builder with() {
        // The cast relies on super.with() returning this subclass's Builder, otherwise it fails
        // with ClassCastException.
        return (org.welvelix.outlook.portlet.templates.unifiedSearch.Builder)super.with();
    }

    public class Builder extends juzu.template.Template.Builder {

        public Builder() {
            // Qualified super call needed because Template.Builder is an inner class bound to a
            // template instance.
            org.welvelix.outlook.portlet.templates.unifiedSearch.this.super();
        }

        /**
         * Puts the value under the parameter name "searchLink" and returns this builder for
         * chaining.
         */
        public org.welvelix.outlook.portlet.templates.unifiedSearch.Builder searchLink(Object searchLink) {
            super.set("searchLink", searchLink);
            return this;
        }
    }
}
