/*
 * Checks the start page, form sign-in and the pane page over plain HTTP, each test with its own
 * Pane session. It covers the menu, the command and error path parameters, and the home form
 * fragment.
 */
package org.welvelix.outlook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The start page, the sign-in, and the pane's menu, error page and home form.
 */
public class SignInIT {

  @Test
  public void startPageLinksToSignInAndPane() throws Exception {
    String page = new Pane().get(Pane.URL + "/").body();
    // Both links are relative to the start page.
    assertTrue(page.contains("href=\"login\""), page);
    assertTrue(page.contains("href=\"embed/OutlookPortlet\""), page);
  }

  @Test
  public void signedInUserGoesFromLoginToPane() throws Exception {
    Pane pane = Pane.signIn("mary", "mary123");
    HttpResponse<String> login = pane.get(Pane.URL + "/login");
    // An already signed-in visitor to the login page is sent straight back to the pane.
    assertEquals(Pane.PANE, login.headers().firstValue("Location").orElse(null));
  }

  @Test
  public void wrongPasswordDoesNotSignIn() throws Exception {
    Pane pane = new Pane();
    pane.get(Pane.PANE);
    pane.post(Pane.URL + "/j_security_check", "j_username", "mary", "j_password", "wrong");
    // A failed sign-in leaves the session anonymous, so the pane still redirects.
    assertEquals(3, pane.get(Pane.PANE).statusCode() / 100, "still sent to the login page");
  }

  @Test
  public void paneShowsTheMenuAndOpensHome() throws Exception {
    String page = Pane.signIn("mary", "mary123").get(Pane.PANE).body();
    for (String item : new String[] { "Home", "Save attachments", "Convert to status", "Start discussion",
        "Post status", "Add attachment", "Search", "User info" }) {
      assertTrue(page.contains(">" + item + "</a>"), item);
    }
    // data-open holds the resource URL of the form to load first, home by default, with &amp;
    // escaped in the attribute.
    assertTrue(page.contains("data-open=\"" + Pane.PANE + "?juzu.op=Outlook.homeForm&amp;"), page);
    assertTrue(page.contains("class=\"outlook-error\""), "the error banner is part of the pane");
    assertTrue(page.contains("data-failed=\"The request failed.\""), "the pane script's texts");
  }

  @Test
  public void commandOpensThatItemsForm() throws Exception {
    Pane pane = Pane.signIn("mary", "mary123");
    // The ;command= path parameter picks the form that opens first, and an unknown command falls
    // back to home.
    String page = pane.get(Pane.PANE + ";command=postStatus").body();
    assertTrue(page.contains("data-open=\"" + Pane.PANE + ";command=postStatus?juzu.op=Outlook.postStatusForm&amp;"), page);
    assertTrue(pane.get(Pane.PANE + ";command=unknown").body().contains("juzu.op=Outlook.homeForm&amp;"));
  }

  @Test
  public void errorViewShowsTheMessage() throws Exception {
    // The path parameter message is URL-decoded, so %20 shows as a space.
    String page = Pane.signIn("mary", "mary123").get(Pane.PANE + ";juzu.op=Outlook.error;message=Gone%20away").body();
    assertTrue(page.contains("<div class=\"outlook-error-page\">Gone away</div>"), page);
  }

  @Test
  public void homeFormWelcomes() throws Exception {
    HttpResponse<String> home = Pane.signIn("mary", "mary123").call("homeForm");
    assertEquals(200, home.statusCode());
    assertTrue(home.body().contains("Welcome"));
    // homeForm returns an HTML fragment for the pane to insert, not a whole page.
    assertFalse(home.body().contains("<html"));
  }
}
