/*
 * Tests the people panels, remember-me, logout and the search page over plain HTTP. Each test
 * signs in its own Pane session, calls the pane's jobs with url-encoded posts, and checks the
 * returned HTML fragments by substring. A test that writes files does so straight into the drives
 * folder the server reads.
 */
package org.welvelix.outlook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * People panels, remember-me, logout and the portal's search page.
 */
public class PeopleIT {

  @Test
  public void userInfoPanelsOfReadAndCompose() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    String read = mary.call("userInfoReadForm").body();
    // The read form links to the recipients job. The &amp; appears because the URL is HTML-escaped
    // inside an attribute.
    assertTrue(read.contains("class=\"outlook-sender\"") && read.contains("juzu.op=Outlook.userInfoRecipients&amp;"), read);
    String compose = mary.call("userInfoComposeForm").body();
    assertTrue(compose.contains("class=\"outlook-recipients\"") && !compose.contains("outlook-sender"), compose);
  }

  @Test
  public void userInfoRecipientsLeavesUnknownEmailsOut() throws Exception {
    // Mixes spacing after commas and an upper-case address, so each email is trimmed and matched
    // without regard to case, while an address with no user is dropped.
    String recipients = Pane.signIn("mary", "mary123").call("userInfoRecipients", "emails",
        "john@welvelix.test, stranger@elsewhere.test,JAMES@welvelix.test").body();
    assertTrue(recipients.contains(">John Smith</a>") && recipients.contains(">James Brown</a>"), recipients);
    assertFalse(recipients.contains("stranger"), recipients);
  }

  @Test
  public void userInfoDetailsTellsTheConnection() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    String john = mary.call("userInfoDetails", "user", "john").body();
    assertTrue(john.contains(">John Smith</h3>") && john.contains(">john@welvelix.test</a>") && john.contains("Connected with you"), john);
    assertTrue(mary.call("userInfoDetails", "user", "paul").body().contains("Not connected with you"));
    // A user id that does not exist gives 404, not an empty panel.
    assertEquals(404, mary.call("userInfoDetails", "user", "nobody").statusCode());
  }

  @Test
  public void userInfoConnectionsLeavesPresentUsersOut() throws Exception {
    // Users named in presentUsers are left out even when connected, so paul is missing while mary
    // stays.
    String connections = Pane.signIn("john", "john123").call("userInfoConnections", "presentUsers", "paul").body();
    assertTrue(connections.contains(">Mary Williams</a>"), connections);
    assertFalse(connections.contains("Paul Davis"), connections);
  }

  @Test
  public void remembermeSignsInANewSessionUntilLogout() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    // The token is the cookie's value up to the first ';', where the attributes begin.
    String cookie = mary.call("rememberme").headers().firstValue("Set-Cookie").get();
    assertTrue(cookie.startsWith("rememberme="), cookie);
    String token = cookie.substring("rememberme=".length(), cookie.indexOf(';'));
    assertTrue(returning(token).contains("class=\"outlook-menu\""), "the cookie alone reaches the pane");
    assertFalse(returning("not-a-token").contains("class=\"outlook-menu\""), "an unknown token does not sign in");
    HttpResponse<String> logout = mary.call("logout");
    // data-refresh tells the pane script to reload after logout.
    assertTrue(logout.body().contains("data-refresh=\"true\""), logout.body());
    assertEquals(3, mary.get(Pane.PANE).statusCode() / 100, "after logout the pane sends to the login page");
    assertFalse(returning(token).contains("class=\"outlook-menu\""), "a revoked token does not sign in");
  }

  /** The pane as a new browser session holding only a rememberme cookie sees it, through the login page. */
  static String returning(String token) throws Exception {
    // A new session with no sign-in holds only the cookie. The /outlook path makes it go with
    // every pane request. The pane's redirect leads to the login page. If the token signs in
    // there, the login page redirects again and the page it leads to is returned; otherwise the
    // login page itself is.
    Pane pane = new Pane();
    HttpCookie cookie = new HttpCookie("rememberme", token);
    cookie.setPath("/outlook");
    pane.cookies.getCookieStore().add(URI.create(Pane.URL), cookie);
    HttpResponse<String> login = pane.get(pane.get(Pane.PANE).headers().firstValue("Location").get());
    return login.statusCode() / 100 == 3 ? pane.get(login.headers().firstValue("Location").get()).body() : login.body();
  }

  @Test
  public void searchFormLinksToTheSearchPage() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    String form = mary.call("searchForm").body();
    assertTrue(form.contains("action=\"" + Pane.URL + "/search\""), form);
    String page = mary.get(Pane.URL + "/search?q=campaign").body();
    assertTrue(page.contains(">Campaign plan 2027.txt</a>"), page);
    // The name holds '#', so the search page's link must encode it for the document to open.
    Files.write(Pane.DRIVES.resolve("users/mary/Plan #1.txt"), "plan".getBytes());
    // Keeps only the href after /outlook of the Plan #1.txt link; %23 is the encoded '#' in the
    // query.
    String link = mary.get(Pane.URL + "/search?q=%231").body().replaceAll("(?s).*<a href=\"/outlook([^\"]*)\">Plan #1.txt</a>.*", "$1");
    assertEquals("plan", mary.get(Pane.URL + link).body(), "the search page's link opens the document");
    // The search also finds people by part of a name.
    assertTrue(mary.get(Pane.URL + "/search?q=willi").body().contains("Mary Williams"));
  }
}
