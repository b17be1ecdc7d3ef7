/*
 * Answers SOAP GetItem and GetAttachment requests from message folders on disk and wraps each
 * answer in a fixed envelope.
 */
package org.welvelix.platform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Properties;
import java.util.stream.Stream;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for Exchange Web Services: the SOAP operations GetItem and GetAttachment at /ews/Exchange.asmx,
 * over the mailbox folder stubs/mailbox (system property welvelix.mailbox). Each message is a folder, its name
 * the item id, holding message.properties (subject, from, to, cc, sent, modified), body.html and the files of
 * attachments/, whose ids are the item id, a colon and the file name. A request needs a bearer token.
 */
@WebServlet("/ews/Exchange.asmx")
public class ExchangeServlet extends HttpServlet {

  static final String TYPES = "http://schemas.microsoft.com/exchange/services/2006/types";

  static final String MESSAGES = "http://schemas.microsoft.com/exchange/services/2006/messages";

  private final Path mailbox = Paths.get(System.getProperty("welvelix.mailbox", "stubs/mailbox"));

  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    String authorization = req.getHeader("Authorization");
    // Only checks that a non-empty bearer token is present, and any value passes; Exchange
    // validates the token.
    if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
      resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
      return;
    }
    Document request;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      request = factory.newDocumentBuilder().parse(req.getInputStream());
    } catch (Exception e) {
      resp.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
      return;
    }
    StringBuilder body = new StringBuilder();
    if (request.getElementsByTagNameNS(MESSAGES, "GetItem").getLength() > 0) {
      NodeList bodyType = request.getElementsByTagNameNS(TYPES, "BodyType");
      boolean text = bodyType.getLength() > 0 && bodyType.item(0).getTextContent().equals("Text");
      body.append("<m:GetItemResponse><m:ResponseMessages>");
      NodeList ids = request.getElementsByTagNameNS(TYPES, "ItemId");
      for (int i = 0; i < ids.getLength(); i++) {
        getItem(((Element) ids.item(i)).getAttribute("Id"), text, body);
      }
      body.append("</m:ResponseMessages></m:GetItemResponse>");
    } else if (request.getElementsByTagNameNS(MESSAGES, "GetAttachment").getLength() > 0) {
      body.append("<m:GetAttachmentResponse><m:ResponseMessages>");
      NodeList ids = request.getElementsByTagNameNS(TYPES, "AttachmentId");
      for (int i = 0; i < ids.getLength(); i++) {
        getAttachment(((Element) ids.item(i)).getAttribute("Id"), body);
      }
      body.append("</m:ResponseMessages></m:GetAttachmentResponse>");
    } else {
      // Any other operation gives HTTP 400 here, while Exchange serves many more.
      resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "Only GetItem and GetAttachment are served");
      return;
    }
    resp.setContentType("text/xml;charset=utf-8");
    resp.getWriter()
        .append("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">")
        .append("<s:Header><h:ServerVersionInfo MajorVersion=\"15\" MinorVersion=\"0\" MajorBuildNumber=\"1\" MinorBuildNumber=\"0\"")
        .append(" Version=\"Exchange2010_SP2\" xmlns:h=\"" + TYPES + "\"/></s:Header>")
        .append("<s:Body xmlns:m=\"" + MESSAGES + "\" xmlns:t=\"" + TYPES + "\">")
        .append(body)
        .append("</s:Body></s:Envelope>");
  }

  private void getItem(String id, boolean text, StringBuilder out) throws IOException {
    Path folder = message(id);
    if (folder == null) {
      error("GetItemResponseMessage", "ErrorItemNotFound", "The specified object was not found in the store.", out);
      return;
    }
    Properties message = new Properties();
    try (Reader reader = Files.newBufferedReader(folder.resolve("message.properties"), StandardCharsets.UTF_8)) {
      message.load(reader);
    }
    String html = new String(Files.readAllBytes(folder.resolve("body.html")), StandardCharsets.UTF_8);
    // ChangeKey is always "1" in this stub, whereas Exchange changes an item's key with each
    // version.
    out.append("<m:GetItemResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode><m:Items><t:Message>")
       .append("<t:ItemId Id=\"").append(escape(id)).append("\" ChangeKey=\"1\"/>")
       .append("<t:Subject>").append(escape(message.getProperty("subject"))).append("</t:Subject>")
       .append("<t:Body BodyType=\"").append(text ? "Text" : "HTML").append("\">")
       .append(escape(text ? text(html) : html))
       .append("</t:Body><t:Attachments>");
    try (Stream<Path> files = Files.list(folder.resolve("attachments"))) {
      for (Path file : (Iterable<Path>) files.sorted()::iterator) {
        // Attachment ids here are readable item id plus file name, unlike the opaque ids Exchange
        // issues.
        out.append("<t:FileAttachment><t:AttachmentId Id=\"").append(escape(id + ":" + file.getFileName())).append("\"/>")
           .append("<t:Name>").append(escape(file.getFileName().toString())).append("</t:Name>")
           .append("<t:Size>").append(Files.size(file)).append("</t:Size></t:FileAttachment>");
      }
    }
    out.append("</t:Attachments>")
       .append("<t:DateTimeSent>").append(message.getProperty("sent")).append("</t:DateTimeSent>")
       .append("<t:LastModifiedTime>").append(message.getProperty("modified")).append("</t:LastModifiedTime>")
       .append("<t:From>").append(mailbox(message.getProperty("from"))).append("</t:From>")
       .append("<t:ToRecipients>").append(mailboxes(message.getProperty("to"))).append("</t:ToRecipients>")
       .append("<t:CcRecipients>").append(mailboxes(message.getProperty("cc", ""))).append("</t:CcRecipients>")
       .append("</t:Message></m:Items></m:GetItemResponseMessage>");
  }

  private void getAttachment(String id, StringBuilder out) throws IOException {
    int colon = id.indexOf(':');
    Path folder = colon < 0 ? null : message(id.substring(0, colon));
    Path file = folder == null ? null : folder.resolve("attachments").resolve(id.substring(colon + 1)).normalize();
    if (file == null || !file.startsWith(folder.resolve("attachments")) || !Files.isRegularFile(file)) {
      error("GetAttachmentResponseMessage", "ErrorInvalidIdMalformed", "The attachment id is not valid.", out);
      return;
    }
    String type = getServletContext().getMimeType(file.getFileName().toString());
    out.append("<m:GetAttachmentResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode><m:Attachments>")
       .append("<t:FileAttachment><t:AttachmentId Id=\"").append(escape(id)).append("\"/>")
       .append("<t:Name>").append(escape(file.getFileName().toString())).append("</t:Name>")
       .append("<t:ContentType>").append(type != null ? type : "application/octet-stream").append("</t:ContentType>")
       .append("<t:Content>").append(Base64.getEncoder().encodeToString(Files.readAllBytes(file))).append("</t:Content>")
       .append("</t:FileAttachment></m:Attachments></m:GetAttachmentResponseMessage>");
  }

  /** The folder of the message of that id, or null. */
  private Path message(String id) {
    Path folder = mailbox.resolve(id).normalize();
    return !id.isEmpty() && folder.getParent().equals(mailbox.normalize()) && Files.isDirectory(folder) ? folder : null;
  }

  private static void error(String element, String code, String text, StringBuilder out) {
    out.append("<m:").append(element).append(" ResponseClass=\"Error\"><m:MessageText>").append(text).append("</m:MessageText>")
       .append("<m:ResponseCode>").append(code).append("</m:ResponseCode><m:DescriptiveLinkKey>0</m:DescriptiveLinkKey>")
       .append("</m:").append(element).append(">");
  }

  /** "Name <email>" as a mailbox element. */
  private static String mailbox(String address) {
    int at = address.indexOf('<');
    return "<t:Mailbox><t:Name>" + escape(address.substring(0, at).trim()) + "</t:Name><t:EmailAddress>"
        + escape(address.substring(at + 1, address.indexOf('>'))) + "</t:EmailAddress></t:Mailbox>";
  }

  private static String mailboxes(String addresses) {
    StringBuilder out = new StringBuilder();
    for (String address : addresses.split(",")) {
      if (!address.trim().isEmpty()) {
        out.append(mailbox(address.trim()));
      }
    }
    return out.toString();
  }

  /** The text of an HTML body, as Exchange gives it for the body type Text. */
  static String text(String html) {
    return html.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n")
               .replaceAll("<[^>]*>", "")
               .replace("&nbsp;", " ")
               .replace("&lt;", "<")
               .replace("&gt;", ">")
               .replace("&quot;", "\"")
               .replace("&amp;", "&")
               .trim();
  }

  static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
