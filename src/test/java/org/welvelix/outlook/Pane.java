package org.welvelix.outlook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A browser session on the started webapp: signs in through the login page and calls the pane's jobs.
 */
public class Pane {

  public static final String URL = System.getProperty("outlook.url", "http://localhost:8080/outlook");

  public static final String PANE = URL + "/embed/OutlookPortlet";

  /** The folder of the started platform's document drives. */
  public static final Path DRIVES = Paths.get(System.getProperty("welvelix.drives", "target/drives"));

  public final CookieManager cookies = new CookieManager();

  private final HttpClient client = HttpClient.newBuilder().cookieHandler(cookies).build();

  /** A session signed in as the user, through the login page that the pane sends a visitor to. */
  public static Pane signIn(String user, String password) throws Exception {
    Pane pane = new Pane();
    HttpResponse<String> visit = pane.get(PANE);
    assertEquals(3, visit.statusCode() / 100, "an anonymous visitor is sent to the login page");
    String login = visit.headers().firstValue("Location").get();
    assertTrue(login.startsWith(URL + "/login"), login);
    assertTrue(pane.get(login).body().contains("j_security_check"));
    HttpResponse<String> signedIn = pane.post(URL + "/j_security_check", "j_username", user, "j_password", password);
    assertEquals(PANE, signedIn.headers().firstValue("Location").orElse(null), "signed in, back to the pane");
    return pane;
  }

  public HttpResponse<String> get(String url) throws IOException, InterruptedException {
    return client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
  }

  public byte[] download(String url) throws IOException, InterruptedException {
    return client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
  }

  public HttpResponse<String> post(String url, String... form) throws IOException, InterruptedException {
    StringBuilder body = new StringBuilder();
    for (int i = 0; i < form.length; i += 2) {
      body.append(i == 0 ? "" : "&").append(encode(form[i])).append('=').append(encode(form[i + 1]));
    }
    return client.send(HttpRequest.newBuilder(URI.create(url))
                                  .header("Content-Type", "application/x-www-form-urlencoded")
                                  .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                                  .build(),
                       HttpResponse.BodyHandlers.ofString());
  }

  /** Calls a job of the pane, as the pane script does: a url-encoded POST to its resource URL. */
  public HttpResponse<String> call(String handler, String... form) throws IOException, InterruptedException {
    return post(PANE + "?juzu.op=Outlook." + handler + "&javax.portlet.id=0&javax.portlet.phase=resource", form);
  }

  static String encode(String value) {
    return URLEncoder.encode(value, StandardCharsets.UTF_8);
  }
}
