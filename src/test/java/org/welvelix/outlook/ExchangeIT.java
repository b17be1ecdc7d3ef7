/*
 * Runs saveAttachment and getMessage against the EWS endpoint served by the test server at EWS,
 * using the mail "budget" and its files under stubs/mailbox. Saved files are compared byte for
 * byte, both on disk and through their links. The posted comment is checked in platform.log, which
 * sits beside the drives.
 */
package org.welvelix.outlook;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * A mail's attachments saved to a space and a mail's text read, from the Exchange stand-in of this server.
 */
public class ExchangeIT {

  static final String EWS = Pane.URL + "/ews/Exchange.asmx";

  @Test
  public void saveAttachmentStoresTheFilesAndPostsTheComment() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    // A unique comment, so the log line found belongs to this run.
    String comment = "Budget files " + System.nanoTime();
    HttpResponse<String> saved = mary.call("saveAttachment", "groupId", "/spaces/marketing", "path", "Reports", "comment", comment,
        "ewsUrl", EWS, "userEmail", "mary@welvelix.test", "userName", "Mary Williams", "messageId", "budget",
        "attachmentToken", "callback-token", "attachmentIds", "budget:Budget 2027.csv,budget:Chart.png");
    assertEquals(200, saved.statusCode(), saved.body());
    // Captures each link's href and text; the loop expects the links in the order of
    // attachmentIds.
    Matcher links = Pattern.compile("href=\"([^\"]+)\"[^>]*>([^<]+)</a>").matcher(saved.body());
    for (String name : new String[] { "Budget 2027.csv", "Chart.png" }) {
      byte[] attachment = Files.readAllBytes(Paths.get("stubs/mailbox/budget/attachments", name));
      assertArrayEquals(attachment, Files.readAllBytes(Pane.DRIVES.resolve("spaces/marketing/Reports").resolve(name)), name);
      assertTrue(links.find(), saved.body());
      assertEquals(name, links.group(2));
      assertArrayEquals(attachment, mary.download(links.group(1)), "the link gives the stored file");
    }
    String log = new String(Files.readAllBytes(Pane.DRIVES.resolveSibling("platform.log")), StandardCharsets.UTF_8);
    // The comment and the saved names joined by ", " appear in one post.
    assertTrue(log.contains("posted by mary to /spaces/marketing: " + comment + " | Budget 2027.csv, Chart.png"), log);
  }

  @Test
  public void getMessageAnswersTheMailsText() throws Exception {
    HttpResponse<String> text = Pane.signIn("mary", "mary123").call("getMessage", "ewsUrl", EWS, "userEmail", "mary@welvelix.test",
        "userName", "Mary Williams", "messageId", "budget", "messageToken", "callback-token");
    assertEquals(200, text.statusCode(), text.body());
    // The body comes back as plain text, so & stays unescaped.
    assertEquals("Hello Mary,\nHere is the budget for 2027 & its chart.\nPlease review them before Friday.\nJohn", text.body());
  }

  @Test
  public void exchangeErrorsAnswerAnError() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    // An empty token sends no Authorization header, and the 401 from Exchange shows in the 502
    // message.
    HttpResponse<String> noToken = mary.call("getMessage", "ewsUrl", EWS, "messageId", "budget", "messageToken", "");
    assertEquals(502, noToken.statusCode());
    assertTrue(noToken.body().contains("401"), noToken.body());
    HttpResponse<String> unknown = mary.call("saveAttachment", "groupId", "/spaces/marketing", "path", "", "ewsUrl", EWS,
        "messageId", "budget", "attachmentToken", "callback-token", "attachmentIds", "budget:Missing.pdf");
    // An id the message lacks answers 404, and the message names the id.
    assertEquals(404, unknown.statusCode());
    assertTrue(unknown.body().contains("No attachment budget:Missing.pdf"), unknown.body());
  }
}
