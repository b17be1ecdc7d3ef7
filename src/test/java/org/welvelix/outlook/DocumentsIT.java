/*
 * Checks the document handlers through Pane sessions of users with different space memberships:
 * spaces offered, folders listed and added, and files explored, searched and linked. Added folders
 * are checked on disk under Pane.DRIVES. A link is followed to compare the downloaded bytes with
 * the file under stubs/drives.
 */
package org.welvelix.outlook;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * The spaces dropdown, a space's folders, and the documents that the pane explores, searches and links to.
 */
public class DocumentsIT {

  /**
   * The file name contains spaces, so the link test checks percent-encoding.
   */
  static final String PLAN = "/spaces/marketing/Reports/Campaign plan 2027.txt";

  @Test
  public void userSpacesListsTheUsersSpaces() throws Exception {
    String dropdown = Pane.signIn("john", "john123").call("userSpaces").body();
    assertTrue(dropdown.contains("<option value=\"/spaces/marketing\">Marketing</option>"), dropdown);
    // Only spaces the user belongs to are offered.
    assertFalse(dropdown.contains("Engineering"), "john is not in Engineering");
  }

  @Test
  public void userInNoSpaceGetsTheMessage() throws Exception {
    Pane paul = Pane.signIn("paul", "paul123");
    // A user in no space gets the no-spaces text from both handlers.
    assertTrue(paul.call("userSpaces").body().contains("not a member of any space"));
    assertTrue(paul.call("saveAttachmentForm").body().contains("not a member of any space"));
  }

  @Test
  public void saveAttachmentFormPicksSpaceFolderAndComment() throws Exception {
    String form = Pane.signIn("mary", "mary123").call("saveAttachmentForm").body();
    assertTrue(form.contains("<option value=\"/spaces/engineering\">Engineering</option>"), form);
    // The form holds the folders URL that the page calls when a space is picked.
    assertTrue(form.contains("data-folders-url=\"" + Pane.PANE + "?juzu.op=Outlook.folders&amp;"), form);
    assertTrue(form.contains("class=\"outlook-attachments\""));
    assertTrue(form.contains("name=\"comment\""));
  }

  @Test
  public void foldersOfASpaceOnlyForItsMembers() throws Exception {
    Pane john = Pane.signIn("john", "john123");
    String folders = john.call("folders", "groupId", "/spaces/marketing", "path", "").body();
    assertTrue(folders.contains(">Reports</a>"), folders);
    assertTrue(folders.contains("juzu.op=Outlook.addFolderDialog"), "a link to add a folder");
    // Another space answers 404, and so does a path that climbs out of the space with "..".
    assertEquals(404, john.call("folders", "groupId", "/spaces/engineering", "path", "").statusCode());
    assertEquals(404, john.call("folders", "groupId", "/spaces/marketing", "path", "../engineering").statusCode());
  }

  @Test
  public void addFolderMakesItOnDisk() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    assertTrue(mary.call("addFolderDialog").body().contains("name=\"name\""));
    // nanoTime makes the name new on each run, so a folder left by an earlier run does not cause a
    // 409.
    String name = "Minutes " + System.nanoTime();
    HttpResponse<String> added = mary.call("addFolder", "groupId", "/spaces/engineering", "path", "Specifications", "name", name);
    assertEquals(200, added.statusCode(), added.body());
    assertTrue(added.body().contains(">" + name + "</a>"), added.body());
    // The folder must exist on disk under the drive's directory, not only in the answer.
    assertTrue(Files.isDirectory(Pane.DRIVES.resolve("spaces/engineering/Specifications").resolve(name)));
    assertTrue(mary.call("folders", "groupId", "/spaces/engineering", "path", "Specifications").body().contains(name));
  }

  @Test
  public void addFolderRefusesEmptyAndTakenNames() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    // A name made of blanks trims to empty and answers 400.
    HttpResponse<String> empty = mary.call("addFolder", "groupId", "/spaces/marketing", "path", "", "name", " ");
    assertEquals(400, empty.statusCode());
    assertTrue(empty.body().contains("The folder name is empty"), empty.body());
    // An existing folder name answers 409.
    HttpResponse<String> taken = mary.call("addFolder", "groupId", "/spaces/marketing", "path", "", "name", "Reports");
    assertEquals(409, taken.statusCode());
    assertTrue(taken.body().contains("A folder named Reports already exists"), taken.body());
  }

  @Test
  public void addAttachmentFormListsTheUsersSources() throws Exception {
    String form = Pane.signIn("john", "john123").call("addAttachmentForm").body();
    // Sources include the user's personal drive as well as spaces.
    assertTrue(form.contains("<option value=\"/users/john\">Personal documents</option>"), form);
    assertTrue(form.contains("<option value=\"/spaces/marketing\">Marketing</option>"), form);
    assertTrue(form.contains("juzu.op=Outlook.exploreFiles"));
  }

  @Test
  public void exploreFilesListsFoldersAndFiles() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    String root = mary.call("exploreFiles", "sourceId", "/spaces/marketing", "path", "").body();
    assertTrue(root.contains(">Reports</a>") && root.contains(">README.txt</a>"), root);
    String reports = mary.call("exploreFiles", "sourceId", "/spaces/marketing", "path", "Reports").body();
    assertTrue(reports.contains(">Campaign plan 2027.txt</a>"), reports);
  }

  @Test
  public void searchFilesAndSearchFindByPartOfTheName() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    for (String handler : new String[] { "searchFiles", "search" }) {
      // Upper-case PLAN must find the lower-case name, and both handlers must answer alike.
      String found = mary.call(handler, "sourceId", "/spaces/marketing", "text", "PLAN").body();
      assertTrue(found.contains(">Campaign plan 2027.txt</a>"), found);
      assertFalse(found.contains("README"), found);
    }
    // A search that matches nothing renders the empty-result text.
    assertTrue(mary.call("searchFiles", "sourceId", "/spaces/marketing", "text", "nothing like it").body().contains("No documents found"));
  }

  @Test
  public void fileLinkDownloadsTheDocument() throws Exception {
    Pane mary = Pane.signIn("mary", "mary123");
    HttpResponse<String> link = mary.call("fileLink", "nodePath", PLAN);
    // The spaces in the path must come back as %20 in the portal URL.
    assertEquals(Pane.URL + "/documents/spaces/marketing/Reports/Campaign%20plan%202027.txt", link.body());
    assertArrayEquals(Files.readAllBytes(Paths.get("stubs/drives" + PLAN)), mary.download(link.body()));
    // A user outside Marketing cannot get the link.
    assertEquals(404, Pane.signIn("james", "james123").call("fileLink", "nodePath", PLAN).statusCode(), "james is not in Marketing");
  }
}
