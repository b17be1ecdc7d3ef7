package org.welvelix.outlook.server;

import javax.inject.Inject;

import juzu.Path;
import juzu.Response;
import juzu.Route;
import juzu.View;
import juzu.request.RequestContext;

/**
 * The add-in's start page, and the login page of the pane.
 */
public class OutlookServer {

  @Inject
  @Path("index.gtmpl")
  org.welvelix.outlook.server.templates.index index;

  @Inject
  @Path("login.gtmpl")
  org.welvelix.outlook.server.templates.login login;

  @View
  @Route("/")
  public Response index() {
    return index.ok();
  }

  /**
   * The login form, posting to the container's j_security_check; a signed-in user goes on to the pane.
   */
  @View
  @Route("/login")
  public Response login(RequestContext context) {
    if (context.getSecurityContext().getRemoteUser() != null) {
      return Response.redirect(context.getHttpContext().getContextPath() + "/embed/OutlookPortlet");
    }
    return login.ok();
  }
}
