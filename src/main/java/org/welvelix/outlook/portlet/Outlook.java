/*
 * Serves the add-in pane as Juzu handlers for the signed-in container user. index builds the menu
 * and the localized messages, and each menu item loads its form through the resource URL that
 * formUrl picks. Form handlers fill templates from the platform. Action handlers first check
 * access through stream, folder or platform.space, then post, add folders or store files, and
 * report failures through fail as the error template with an HTTP status. Mail text and
 * attachments come from Exchange Web Services, called with the mailbox's callback token as a
 * bearer token, and stored documents are linked by absolute portal URLs.
 */
package org.welvelix.outlook.portlet;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileAlreadyExistsException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.inject.Inject;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.PropertySet;
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.property.BodyType;
import microsoft.exchange.webservices.data.core.request.HttpWebRequest;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.core.service.schema.ItemSchema;
import microsoft.exchange.webservices.data.credential.ExchangeCredentials;
import microsoft.exchange.webservices.data.property.complex.Attachment;
import microsoft.exchange.webservices.data.property.complex.FileAttachment;
import microsoft.exchange.webservices.data.property.complex.ItemId;

import juzu.Path;
import juzu.Resource;
import juzu.Response;
import juzu.View;
import juzu.impl.request.Request;
import juzu.request.HttpContext;
import juzu.request.RequestContext;

import org.welvelix.platform.Platform;
import org.welvelix.platform.Platform.Node;
import org.welvelix.platform.Platform.Space;
import org.welvelix.platform.Platform.User;

/**
 * The pane's controller: the menu, the forms and the jobs that they call.
 */
public class Outlook {

  /** Menu items in the order shown; each opens the form of the same name. */
  static final String[] MENU = { "home", "saveAttachment", "convertToStatus", "startDiscussion", "postStatus",
      "addAttachment", "search", "userInfo" };

  /** Outlook's Office.js, which the pane loads unless the system property outlook.officejs names another. */
  static final String OFFICE_JS = "https://appsforoffice.microsoft.com/lib/1/hosted/office.js";

  @Inject
  @Path("index.gtmpl")
  org.welvelix.outlook.portlet.templates.index index;

  /**
   * Rendered by the error view, and by fail for resource failures, which also sets the HTTP
   * status.
   */
  @Inject
  @Path("error.gtmpl")
  org.welvelix.outlook.portlet.templates.error error;

  @Inject
  @Path("home.gtmpl")
  org.welvelix.outlook.portlet.templates.home home;

  @Inject
  @Path("spacesDropdown.gtmpl")
  org.welvelix.outlook.portlet.templates.spacesDropdown spacesDropdown;

  /**
   * Shown instead of spacesDropdown when the user belongs to no space.
   */
  @Inject
  @Path("noSpacesMessage.gtmpl")
  org.welvelix.outlook.portlet.templates.noSpacesMessage noSpacesMessage;

  @Inject
  @Path("saveAttachment.gtmpl")
  org.welvelix.outlook.portlet.templates.saveAttachment saveAttachment;

  @Inject
  @Path("folders.gtmpl")
  org.welvelix.outlook.portlet.templates.folders folders;

  @Inject
  @Path("addFolderDialog.gtmpl")
  org.welvelix.outlook.portlet.templates.addFolderDialog addFolderDialog;

  @Inject
  @Path("addAttachment.gtmpl")
  org.welvelix.outlook.portlet.templates.addAttachment addAttachment;

  @Inject
  @Path("filesExplorer.gtmpl")
  org.welvelix.outlook.portlet.templates.filesExplorer filesExplorer;

  @Inject
  @Path("filesSearch.gtmpl")
  org.welvelix.outlook.portlet.templates.filesSearch filesSearch;

  @Inject
  @Path("postStatus.gtmpl")
  org.welvelix.outlook.portlet.templates.postStatus postStatus;

  @Inject
  @Path("postedStatus.gtmpl")
  org.welvelix.outlook.portlet.templates.postedStatus postedStatus;

  @Inject
  @Path("convertToStatus.gtmpl")
  org.welvelix.outlook.portlet.templates.convertToStatus convertToStatus;

  @Inject
  @Path("convertedStatus.gtmpl")
  org.welvelix.outlook.portlet.templates.convertedStatus convertedStatus;

  @Inject
  @Path("startDiscussion.gtmpl")
  org.welvelix.outlook.portlet.templates.startDiscussion startDiscussion;

  @Inject
  @Path("startedDiscussion.gtmpl")
  org.welvelix.outlook.portlet.templates.startedDiscussion startedDiscussion;

  @Inject
  @Path("savedAttachment.gtmpl")
  org.welvelix.outlook.portlet.templates.savedAttachment savedAttachment;

  @Inject
  @Path("userInfoRead.gtmpl")
  org.welvelix.outlook.portlet.templates.userInfoRead userInfoRead;

  @Inject
  @Path("userInfoCompose.gtmpl")
  org.welvelix.outlook.portlet.templates.userInfoCompose userInfoCompose;

  @Inject
  @Path("userInfoRecipients.gtmpl")
  org.welvelix.outlook.portlet.templates.userInfoRecipients userInfoRecipients;

  @Inject
  @Path("userInfoDetails.gtmpl")
  org.welvelix.outlook.portlet.templates.userInfoDetails userInfoDetails;

  @Inject
  @Path("userInfoConnections.gtmpl")
  org.welvelix.outlook.portlet.templates.userInfoConnections userInfoConnections;

  @Inject
  @Path("unifiedSearch.gtmpl")
  org.welvelix.outlook.portlet.templates.unifiedSearch unifiedSearch;

  /**
   * Answered after logout.
   */
  @Inject
  @Path("refresh.gtmpl")
  org.welvelix.outlook.portlet.templates.refresh refresh;

  /**
   * Taken once when the controller is built, and used by every handler for spaces, drives, nodes,
   * posts and users.
   */
  private final Platform platform = Platform.get();

  /**
   * A menu item of the pane.
   */
  public static class MenuItem {
    /**
     * The MENU key, which is also the suffix of its bundle key Outlook.menu.<name>.
     */
    public final String name;

    public final String title;

    public final String url;

    /**
     * True for exactly one item per render, as chosen in index.
     */
    public final boolean open;

    MenuItem(String name, String title, String url, boolean open) {
      this.name = name;
      this.title = title;
      this.url = url;
      this.open = open;
    }
  }

  /**
   * Builds one MenuItem per MENU entry, in MENU order; command names the item to open. A null or
   * unknown command opens home instead, so command "search" opens only search and "inbox" opens
   * only home. Every Outlook.menu.<name> key must be in the bundle, since ResourceBundle.getString
   * throws MissingResourceException for a missing key.
   */
  @View
  public Response index(String command, RequestContext resourceContext) {
    ResourceBundle bundle = resourceContext.getApplicationContext().resolveBundle(locale(resourceContext));
    List<MenuItem> menu = new ArrayList<MenuItem>();
    boolean known = Arrays.asList(MENU).contains(command);
    for (String name : MENU) {
      boolean open = known ? name.equals(command) : name.equals("home");
      menu.add(new MenuItem(name, bundle.getString("Outlook.menu." + name), formUrl(name), open));
    }
    // Every bundle key under Outlook.message. is passed with the prefix cut, so
    // Outlook.message.saved becomes saved; the LinkedHashMap keeps the bundle's enumeration order.
    Map<String, String> messages = new LinkedHashMap<String, String>();
    for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
      String key = keys.nextElement();
      if (key.startsWith("Outlook.message.")) {
        messages.put(key.substring("Outlook.message.".length()), bundle.getString(key));
      }
    }
    // When the system property outlook.officejs is set, its value replaces OFFICE_JS in the page.
    return index.with().menu(menu).messages(messages).set("officeJs", System.getProperty("outlook.officejs", OFFICE_JS)).ok();
  }

  @View
  public Response error(String message) {
    return error.with().message(message).ok();
  }

  @Resource
  public Response homeForm() {
    return home.ok();
  }

  /**
   * Maps a menu name to the resource URL of its form through Juzu's generated Outlook_ routes.
   * userInfo opens the read form, and home or any other name falls through to homeForm.
   */
  private static String formUrl(String name) {
    switch (name) {
    case "saveAttachment":
      return Outlook_.saveAttachmentForm().toString();
    case "convertToStatus":
      return Outlook_.convertToStatusForm().toString();
    case "startDiscussion":
      return Outlook_.startDiscussionForm().toString();
    case "postStatus":
      return Outlook_.postStatusForm().toString();
    case "addAttachment":
      return Outlook_.addAttachmentForm().toString();
    case "search":
      return Outlook_.searchForm().toString();
    case "userInfo":
      return Outlook_.userInfoReadForm().toString();
    default:
      return Outlook_.homeForm().toString();
    }
  }

  /** The signed-in user: the container's remote user. */
  private static String currentUser() {
    return Request.getCurrent().getSecurityContext().getRemoteUser();
  }

  /** The error page's text, with the status of the failure. */
  private Response fail(int status, String message) {
    // Handlers return this instead of throwing, so the pane receives the message with a status
    // such as 404, 400, 409, 500 or 502.
    return error.with().message(message).status(status);
  }

  /** The folder at the path of a drive that the user reaches, or null. */
  private Node folder(String driveId, String path) {
    // A null drive id gives null without asking the platform. A node that exists but is a file
    // also gives null, so callers answer 404 in both cases.
    Node node = driveId == null ? null : platform.node(currentUser(), driveId, path);
    return node != null && node.folder ? node : null;
  }

  /**
   * The stream to post to: the space of the group id, or the user's own stream when the group id is empty;
   * null for a space that the user is not a member of.
   */
  private String stream(String groupId) {
    // For example, groupId "" gives the user's id, so the post goes to that user's own stream;
    // "/spaces/x" is kept only if platform.space finds it for the user.
    if (groupId == null || groupId.isEmpty()) {
      return currentUser();
    }
    return platform.space(currentUser(), groupId) != null ? groupId : null;
  }

  /** Exchange at that URL, called with the callback token of the mailbox as a bearer token. */
  private static ExchangeService exchange(String ewsUrl, final String token) throws URISyntaxException {
    // Requests are made as Exchange 2010 SP2. The URL comes from the client, and a malformed one
    // throws URISyntaxException, which callers turn into 502.
    ExchangeService service = new ExchangeService(ExchangeVersion.Exchange2010_SP2);
    service.setUrl(new URI(ewsUrl));
    service.setCredentials(new ExchangeCredentials() {
      @Override
      public void prepareWebRequest(HttpWebRequest request) {
        // With a null or empty token no Authorization header is sent, so Exchange refuses the call
        // and the handler answers 502.
        if (token != null && !token.isEmpty()) {
          request.getHeaders().put("Authorization", "Bearer " + token);
        }
      }
    });
    return service;
  }

  /** The portal's absolute URL: the request's scheme, host and port, and the context path. */
  private static String portal(HttpContext http) {
    return http.getScheme() + "://" + http.getServerName() + ":" + http.getServerPort() + http.getContextPath();
  }

  /** The absolute URL of a document in the portal. */
  private static String documentUrl(HttpContext http, Node node) throws URISyntaxException {
    // The four-argument URI constructor quotes the path and toASCIIString escapes non-ASCII
    // characters, so /documents/spaces/a/Campaign plan.txt becomes
    // /documents/spaces/a/Campaign%20plan.txt.
    return portal(http) + new URI(null, null, "/documents" + node.getNodePath(), null).toASCIIString();
  }

  private static Locale locale(RequestContext context) {
    Locale locale = context.getUserContext().getLocale();
    // Users without a locale get English messages.
    return locale != null ? locale : Locale.ENGLISH;
  }

  @Resource
  public Response userSpaces() {
    List<Space> spaces = platform.spaces(currentUser());
    // An empty list swaps the dropdown for the no-spaces message.
    return spaces.isEmpty() ? noSpacesMessage.ok() : spacesDropdown.with().set("spaces", spaces).ok();
  }

  @Resource
  public Response saveAttachmentForm() {
    return saveAttachment.with().spaces(platform.spaces(currentUser())).ok();
  }

  @Resource
  public Response folders(String groupId, String path) {
    Node folder = folder(groupId, path);
    // path is relative to the drive of groupId; a missing path, an unreachable one and a path to a
    // file all answer 404.
    return folder == null ? fail(404, "No folder " + path + " in " + groupId) : folders.with().folder(folder).ok();
  }

  @Resource
  public Response addFolderDialog() {
    return addFolderDialog.ok();
  }

  @Resource
  public Response addFolder(String groupId, String path, String name) {
    // Checks run folder first, then name, so an unknown folder answers 404 even when the name is
    // empty; the name is trimmed before use and in the messages.
    Node folder = folder(groupId, path);
    if (folder == null) {
      return fail(404, "No folder " + path + " in " + groupId);
    }
    if (name == null || name.trim().isEmpty()) {
      return fail(400, "The folder name is empty");
    }
    try {
      platform.addFolder(folder, name.trim(), currentUser());
    } catch (FileAlreadyExistsException e) {
      return fail(409, "A folder named " + name.trim() + " already exists");
    } catch (IOException e) {
      return fail(500, "Cannot add the folder: " + e.getMessage());
    }
    // On success the parent folder is rendered again for the pane's folder list.
    return folders.with().folder(folder).ok();
  }

  @Resource
  public Response saveAttachment(String groupId, String path, String comment, String ewsUrl, String userEmail,
                                 String userName, String messageId, String attachmentToken, String attachmentIds,
                                 RequestContext context) {
    // Only a space the user belongs to is accepted, so a personal drive id never receives
    // attachments; both checks answer the same 404.
    Node folder = platform.space(currentUser(), groupId) == null ? null : folder(groupId, path);
    if (folder == null) {
      return fail(404, "No folder " + path + " in " + groupId);
    }
    List<Map<String, String>> files = new ArrayList<Map<String, String>>();
    // try-with-resources closes the Exchange service on every exit, including the early 404
    // returns inside the loop.
    try (ExchangeService service = exchange(ewsUrl, attachmentToken)) {
      // Only the attachments property is loaded here; each attachment's content is fetched later
      // by load().
      EmailMessage message = EmailMessage.bind(service, new ItemId(messageId), new PropertySet(ItemSchema.Attachments));
      // attachmentIds is a comma list of Exchange attachment ids, each trimmed; a null list
      // becomes one empty id. Files are saved one at a time, so files saved before a failing id
      // stay in the folder.
      for (String id : (attachmentIds == null ? "" : attachmentIds).split(",")) {
        FileAttachment attachment = null;
        for (Attachment candidate : message.getAttachments()) {
          // Item attachments are skipped, since only a FileAttachment carries content; if several
          // ids match, the last one is kept.
          if (candidate.getId().equals(id.trim()) && candidate instanceof FileAttachment) {
            attachment = (FileAttachment) candidate;
          }
        }
        if (attachment == null) {
          return fail(404, "No attachment " + id.trim() + " in the message");
        }
        attachment.load();
        // The stored Node supplies the name the platform used and the path for the link.
        Node file = platform.addFile(folder, attachment.getName(), attachment.getContent(), currentUser());
        Map<String, String> saved = new LinkedHashMap<String, String>();
        saved.put("name", file.name);
        saved.put("url", documentUrl(context.getHttpContext(), file));
        files.add(saved);
      }
    } catch (Exception e) {
      return fail(502, "Cannot get the attachments from Exchange: " + e.getMessage());
    }
    // The comment is posted only after every file is saved, with the saved names joined by ", " as
    // the second text, e.g. "a.csv, b.png".
    if (comment != null && !comment.trim().isEmpty()) {
      platform.post(groupId, currentUser(), comment.trim(), files.stream().map(saved -> saved.get("name")).collect(Collectors.joining(", ")), new LinkedHashMap<String, String>());
    }
    return savedAttachment.with().files(files).ok();
  }

  @Resource
  public Response convertToStatusForm() {
    return convertToStatus.with().spaces(platform.spaces(currentUser())).ok();
  }

  @Resource
  public Response getMessage(String ewsUrl, String userEmail, String userName, String messageId, String messageToken) {
    try (ExchangeService service = exchange(ewsUrl, messageToken)) {
      // Asks for the body as plain text rather than HTML; the answer is sent as text/plain.
      PropertySet body = new PropertySet(ItemSchema.Body);
      body.setRequestedBodyType(BodyType.Text);
      EmailMessage message = EmailMessage.bind(service, new ItemId(messageId), body);
      return Response.ok(message.getBody().toString()).withMimeType("text/plain");
    } catch (Exception e) {
      return fail(502, "Cannot get the message from Exchange: " + e.getMessage());
    }
  }

  @Resource
  public Response convertToStatus(String groupId, String messageId, String title, String subject, String body,
                                  String created, String modified, String userName, String userEmail, String fromName,
                                  String fromEmail, RequestContext context) {
    // An empty groupId posts to the user's own stream; a space the user is not in answers 404.
    String stream = stream(groupId);
    if (stream == null) {
      return fail(404, "No space " + groupId);
    }
    // The mail's details reach the platform in this insertion order; null parameters are stored as
    // null.
    Map<String, String> mail = new LinkedHashMap<String, String>();
    mail.put("messageId", messageId);
    mail.put("subject", subject);
    mail.put("created", created);
    mail.put("modified", modified);
    mail.put("fromName", fromName);
    mail.put("fromEmail", fromEmail);
    return convertedStatus.with().status(platform.post(stream, currentUser(), title, body, mail)).ok();
  }

  @Resource
  public Response postStatusForm() {
    return postStatus.with().spaces(platform.spaces(currentUser())).ok();
  }

  @Resource
  public Response postStatus(String groupId, String message, String userName, String userEmail, RequestContext context) {
    String stream = stream(groupId);
    if (stream == null) {
      return fail(404, "No space " + groupId);
    }
    // Checked after the stream, so a non-member space answers 404 even with an empty message. The
    // text is trimmed before posting, and null is passed as the second text.
    if (message == null || message.trim().isEmpty()) {
      return fail(400, "The message is empty");
    }
    return postedStatus.with()
                       .status(platform.post(stream, currentUser(), message.trim(), null, new LinkedHashMap<String, String>()))
                       .ok();
  }

  @Resource
  public Response startDiscussionForm() {
    return startDiscussion.with().spaces(platform.spaces(currentUser())).ok();
  }

  @Resource
  public Response startDiscussion(String groupId, String name, String text) {
    // Only membership is checked; name and text go into the topic unchanged.
    if (platform.space(currentUser(), groupId) == null) {
      return fail(404, "No space " + groupId);
    }
    return startedDiscussion.with().topic(platform.startTopic(groupId, currentUser(), name, text)).ok();
  }

  @Resource
  public Response addAttachmentForm() {
    // The user's drives from the platform, which the form offers as sources for exploreFiles.
    return addAttachment.with().sources(platform.drives(currentUser())).ok();
  }

  @Resource
  public Response exploreFiles(String sourceId, String path) {
    Node folder = folder(sourceId, path);
    return folder == null ? fail(404, "No folder " + path + " in " + sourceId) : filesExplorer.with().folder(folder).ok();
  }

  @Resource
  public Response searchFiles(String sourceId, String text) {
    // Searches from the drive's root, path "", and a null text becomes an empty search.
    Node root = folder(sourceId, "");
    if (root == null) {
      return fail(404, "No documents " + sourceId);
    }
    try {
      return filesSearch.with().files(platform.search(root, text == null ? "" : text)).ok();
    } catch (IOException e) {
      return fail(500, "Cannot search the documents: " + e.getMessage());
    }
  }

  @Resource
  public Response search(String sourceId, String text) {
    // Takes the same parameters and gives the same answers as searchFiles.
    return searchFiles(sourceId, text);
  }

  @Resource
  public Response fileLink(String nodePath, RequestContext context) {
    // nodePath is a full path such as /spaces/marketing/Reports/x.txt, looked up for the current
    // user, so a document outside the user's reach answers 404.
    Node node = nodePath == null ? null : platform.node(currentUser(), nodePath);
    if (node == null) {
      return fail(404, "No document " + nodePath);
    }
    try {
      return Response.ok(documentUrl(context.getHttpContext(), node)).withMimeType("text/plain");
    } catch (URISyntaxException e) {
      return fail(500, e.getMessage());
    }
  }

  @Resource
  public Response searchForm(HttpContext httpContext) {
    // Links to the portal's own search page at <portal>/search.
    return unifiedSearch.with().searchLink(portal(httpContext) + "/search").ok();
  }

  @Resource
  public Response userInfoReadForm() {
    return userInfoRead.ok();
  }

  @Resource
  public Response userInfoComposeForm() {
    return userInfoCompose.ok();
  }

  @Resource
  public Response userInfoRecipients(String emails, RequestContext context) {
    List<User> recipients = new ArrayList<User>();
    // Each comma-separated address is trimmed and looked up. Unknown addresses are dropped, and a
    // user found twice is listed once, in first-seen order, as decided by List.contains and so by
    // User's equals.
    for (String email : (emails == null ? "" : emails).split(",")) {
      User user = platform.userByEmail(email.trim());
      if (user != null && !recipients.contains(user)) {
        recipients.add(user);
      }
    }
    return userInfoRecipients.with().recipients(recipients).ok();
  }

  @Resource
  public Response userInfoDetails(String user, RequestContext context) {
    User details = platform.user(user);
    if (details == null) {
      return fail(404, "No user " + user);
    }
    // The map keys are the names the userInfoDetails template reads; connected tells whether the
    // current user and this user are connected.
    Map<String, Object> userDet = new LinkedHashMap<String, Object>();
    userDet.put("id", details.id);
    userDet.put("fullName", details.fullName);
    userDet.put("email", details.email);
    userDet.put("connected", platform.connected(currentUser(), details.id));
    return userInfoDetails.with().userDet(userDet).ok();
  }

  @Resource
  public Response userInfoConnections(String presentUsers, RequestContext context) {
    // The regex swallows the spaces around each comma, so "a , b" gives a and b; spaces at the
    // very start or end of the whole string stay.
    List<String> present = Arrays.asList((presentUsers == null ? "" : presentUsers).split("\\s*,\\s*"));
    List<User> connections = new ArrayList<User>();
    // Connections already listed as present are left out.
    for (User connection : platform.connections(currentUser())) {
      if (!present.contains(connection.id)) {
        connections.add(connection);
      }
    }
    return userInfoConnections.with().connections(connections).ok();
  }

  /** Signs the user in again from a cookie holding a new remember-me token, without the login page. */
  @Resource
  public Response rememberme(RequestContext context) {
    String token = platform.rememberMe(currentUser());
    // Max-Age 2592000 seconds is 30 days, HttpOnly hides the cookie from page scripts, and the
    // path is the portal's context path.
    return Response.ok("")
                   .withHeader("Set-Cookie", "rememberme=" + token + "; Path=" + context.getHttpContext().getContextPath()
                       + "; Max-Age=2592000; HttpOnly");
  }

  @Resource
  public Response logout() {
    // The refresh template is answered after the platform signs the user out.
    platform.logout(currentUser());
    return refresh.ok();
  }
}
