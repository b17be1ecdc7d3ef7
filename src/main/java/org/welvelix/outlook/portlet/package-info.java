/**
 * The add-in's pane, run as OutlookPortlet in the portlet container.
 */
@Application(defaultController = Outlook.class, escapeXML = true)
package org.welvelix.outlook.portlet;

import juzu.Application;
