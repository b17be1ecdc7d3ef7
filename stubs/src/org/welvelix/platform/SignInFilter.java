package org.welvelix.platform;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the portal's remember-me sign-in: a visitor who is not signed in and holds a valid rememberme
 * cookie is signed in with its token (the login page then goes on to the pane). It also keeps the current
 * request for the platform's logout.
 */
@WebFilter("/*")
public class SignInFilter implements Filter {

  static final ThreadLocal<HttpServletRequest> CURRENT = new ThreadLocal<>();

  @Override
  public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
    HttpServletRequest request = (HttpServletRequest) req;
    if (request.getRemoteUser() == null && request.getCookies() != null) {
      for (Cookie cookie : request.getCookies()) {
        String user = cookie.getName().equals("rememberme") ? Platform.get().tokenUser(cookie.getValue()) : null;
        if (user != null) {
          request.login(user, cookie.getValue());
          break;
        }
      }
    }
    CURRENT.set(request);
    try {
      chain.doFilter(req, resp);
    } finally {
      CURRENT.remove();
    }
  }

  @Override
  public void init(FilterConfig config) {
  }

  @Override
  public void destroy() {
  }
}
