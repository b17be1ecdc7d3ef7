/**
 * The add-in's start and login pages, run by Juzu's servlet bridge.
 */
@Application(defaultController = OutlookServer.class, escapeXML = true)
package org.welvelix.outlook.server;

import juzu.Application;
