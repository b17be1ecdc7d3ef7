package org.welvelix.platform;

import java.io.IOException;

import javax.servlet.annotation.HttpConstraint;
import javax.servlet.annotation.ServletSecurity;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the portal's document download: serves a file of the platform's drives at /documents followed
 * by its node path, to a signed-in user who reaches that drive.
 */
@WebServlet("/documents/*")
@ServletSecurity(@HttpConstraint(rolesAllowed = "**"))
public class DocumentsServlet extends HttpServlet {

  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    Platform.Node node = req.getPathInfo() == null ? null : Platform.get().node(req.getRemoteUser(), req.getPathInfo());
    if (node == null || node.folder) {
      resp.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    String type = getServletContext().getMimeType(node.name);
    resp.setContentType(type != null ? type : "application/octet-stream");
    resp.getOutputStream().write(node.getContent());
  }
}
