/*
 * Signs in through Pane as users with different space memberships and calls the post, convert and
 * discussion handlers by name with name-value pairs. Each test checks the HTML returned and the
 * status codes. The expected fragments follow the templates, with text escaped as XML.
 */
package org.welvelix.outlook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Statuses posted to a space or to the user's own stream, mails converted to activities, space discussions.
 */
public class ActivitiesIT {

  @Test
  public void postStatusFormOffersOwnStreamAndSpaces() throws Exception {
    // The own stream is offered as the empty value, which stream() maps to the signed-in user.
    String form = Pane.signIn("mary", "mary123").call("postStatusForm").body();
    assertTrue(form.contains("<option value=\"\">My stream</option>"), form);
    assertTrue(form.contains("<option value=\"/spaces/marketing\">Marketing</option>"), form);
    assertTrue(form.contains("name=\"message\""));
  }

  @Test
  public void postStatusToSpaceOrOwnStream() throws Exception {
    Pane john = Pane.signIn("john", "john123");
    // The angle brackets check that posted text comes back XML-escaped.
    String posted = john.call("postStatus", "groupId", "/spaces/marketing", "message", "Launch <today>", "userName", "John Smith", "userEmail", "john@welvelix.test").body();
    assertTrue(posted.contains("<span class=\"outlook-activity-stream\">/spaces/marketing</span>"), posted);
    assertTrue(posted.contains(">Launch &lt;today&gt;</blockquote>"), posted);
    // An empty groupId posts to the user's own stream, which is named by the user's id.
    String own = john.call("postStatus", "groupId", "", "message", "On my own").body();
    assertTrue(own.contains("<span class=\"outlook-activity-stream\">john</span>") && own.contains(">On my own<"), own);
    // A space the user is not a member of answers 404.
    assertEquals(404, john.call("postStatus", "groupId", "/spaces/engineering", "message", "Not a member").statusCode());
  }

  @Test
  public void postStatusRefusesAnEmptyMessage() throws Exception {
    // A blank message trims to empty and answers 400, because the own stream passes the earlier
    // space check.
    HttpResponse<String> empty = Pane.signIn("john", "john123").call("postStatus", "groupId", "", "message", "  ");
    assertEquals(400, empty.statusCode());
    assertTrue(empty.body().contains("The message is empty"), empty.body());
  }

  @Test
  public void convertToStatusFormEditsTheMailText() throws Exception {
    String form = Pane.signIn("mary", "mary123").call("convertToStatusForm").body();
    assertTrue(form.contains("<option value=\"\">My stream</option>"), form);
    // The form carries the getMessage URL that fetches the mail's text; the & in the attribute is
    // escaped as &amp;.
    assertTrue(form.contains("data-get-message-url=\"" + Pane.PANE + "?juzu.op=Outlook.getMessage&amp;"), form);
    assertTrue(form.contains("<textarea name=\"body\"") && form.contains("name=\"fromEmail\""), form);
  }

  @Test
  public void convertToStatusPostsTheMail() throws Exception {
    // Every mail field is sent, and the checks below match the stream, title, subject, sender,
    // creation time and body in the rendered status.
    String status = Pane.signIn("mary", "mary123").call("convertToStatus", "groupId", "/spaces/engineering", "messageId", "budget",
        "title", "Budget review", "subject", "Budget 2027", "body", "Please review the budget.", "created", "2026-12-01T09:00:00Z",
        "modified", "2026-12-01T09:05:00Z", "userName", "Mary Williams", "userEmail", "mary@welvelix.test", "fromName", "John Smith",
        "fromEmail", "john@welvelix.test").body();
    assertTrue(status.contains("<span class=\"outlook-activity-stream\">/spaces/engineering</span>"), status);
    assertTrue(status.contains(">Budget review</h3>") && status.contains(">Budget 2027</dd>"), status);
    assertTrue(status.contains(">John Smith &lt;john@welvelix.test&gt;</dd>"), status);
    assertTrue(status.contains(">2026-12-01T09:00:00Z</dd>"), status);
    assertTrue(status.contains(">Please review the budget.</div>"), status);
  }

  @Test
  public void startDiscussionCreatesATopicInTheSpaceForum() throws Exception {
    Pane james = Pane.signIn("james", "james123");
    String form = james.call("startDiscussionForm").body();
    assertTrue(form.contains("juzu.op=Outlook.startDiscussion&amp;") && form.contains("name=\"name\""), form);
    String topic = james.call("startDiscussion", "groupId", "/spaces/engineering", "name", "Release plan", "text", "When do we ship?").body();
    assertTrue(topic.contains("<span class=\"outlook-topic-forum\">/spaces/engineering</span>"), topic);
    assertTrue(topic.contains(">Release plan</h3>") && topic.contains(">When do we ship?</div>"), topic);
    // A user outside the space cannot start a topic there.
    assertEquals(404, james.call("startDiscussion", "groupId", "/spaces/marketing", "name", "x", "text", "y").statusCode());
  }
}
