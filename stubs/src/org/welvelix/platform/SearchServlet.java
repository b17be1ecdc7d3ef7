package org.welvelix.platform;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.servlet.annotation.HttpConstraint;
import javax.servlet.annotation.ServletSecurity;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the portal's search page at /search?q=: the documents of the drives that the signed-in user
 * reaches and the people whose name contains the query.
 */
@WebServlet("/search")
@ServletSecurity(@HttpConstraint(rolesAllowed = "**"))
public class SearchServlet extends HttpServlet {

  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    Platform platform = Platform.get();
    String query = req.getParameter("q") == null ? "" : req.getParameter("q").trim();
    resp.setContentType("text/html;charset=utf-8");
    PrintWriter out = resp.getWriter();
    out.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Search</title></head><body>")
       .append("<form><input type=\"search\" name=\"q\" value=\"").append(ExchangeServlet.escape(query)).append("\"></form>")
       .append("<h2>Documents</h2><ul class=\"documents\">");
    if (!query.isEmpty()) {
      for (Platform.Drive drive : platform.drives(req.getRemoteUser())) {
        for (Platform.Node node : platform.search(platform.node(req.getRemoteUser(), drive.id, ""), query)) {
          out.append("<li><a href=\"").append(req.getContextPath()).append("/documents").append(URLEncoder.encode(node.getNodePath(), StandardCharsets.UTF_8).replace("%2F", "/").replace("+", "%20"))
             .append("\">").append(ExchangeServlet.escape(node.name)).append("</a></li>");
        }
      }
    }
    out.append("</ul><h2>People</h2><ul class=\"people\">");
    for (Platform.User user : platform.users.values()) {
      if (!query.isEmpty() && user.fullName.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
        out.append("<li>").append(ExchangeServlet.escape(user.fullName)).append(" ").append(ExchangeServlet.escape(user.email)).append("</li>");
      }
    }
    out.append("</ul></body></html>");
  }
}
