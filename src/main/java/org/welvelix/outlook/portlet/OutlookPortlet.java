package org.welvelix.outlook.portlet;

import javax.portlet.PortletConfig;

import juzu.bridge.portlet.JuzuPortlet;

/**
 * Main Outlook.<br>
 * 
 * Extends <code>juzu.bridge.portlet.JuzuPortlet</code> to use Juzu inside portlet
 * container.
 * 
 */
@SuppressWarnings("serial")
public class OutlookPortlet extends JuzuPortlet {
  /**
   * Maps Outlook portlet to our Juzu controller.
   */
  @Override
  protected String getApplicationName(PortletConfig config) {
    // This must equal the package name of these classes. If the classes move to another package,
    // this string has to change with them.
    return "org.welvelix.outlook.portlet";
  }

}
