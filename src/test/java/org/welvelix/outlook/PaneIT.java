/*
 * Drives the pane in a headless Chromium through one shared WebDriver that is started and signed
 * in as mary once, before all tests, and quit after them. Each test then works in that same
 * browser session, so the tests are not isolated from each other. A test that changes the user or
 * the page has to put it back, as the discussion and draft tests do. Lookups lean on Selenium's
 * implicit wait, and text that the pane fills in later is polled with until.
 */
package org.welvelix.outlook;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * The pane in a headless Chromium, with the Office.js stand-in as Outlook: its menu, its forms filled from the
 * open mail, a link put into a draft, and the error banner.
 */
public class PaneIT {

  /**
   * One browser shared by every test and kept signed in between them, which is why it is static.
   */
  static WebDriver browser;

  @BeforeAll
  static void signIn() throws Exception {
    // The chromedriver and chromium system properties override these default paths.
    System.setProperty("webdriver.chrome.driver", System.getProperty("chromedriver", "/usr/bin/chromedriver"));
    ChromeOptions options = new ChromeOptions().setBinary(System.getProperty("chromium", "/usr/bin/chromium"));
    // A fresh temporary profile directory means no cookies or cache carry over from an earlier
    // run.
    options.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage", "--no-first-run",
        "--disable-background-networking", "--disable-component-update", "--disable-sync",
        "--user-data-dir=" + Files.createTempDirectory("chromium"));
    browser = new ChromeDriver(options);
    // Every findElement now retries for up to ten seconds before it throws, so a plain lookup also
    // waits for the pane to render.
    browser.manage().timeouts().implicitlyWait(Duration.ofSeconds(10));
    signIn("mary", "mary123");
  }

  /**
   * The pane first sends an anonymous browser to the login form, so loading it shows that form.
   * Finding the home form afterwards waits for the pane to appear, and it throws if the sign-in
   * failed.
   */
  static void signIn(String user, String password) {
    browser.get(Pane.PANE);
    browser.findElement(By.name("j_username")).sendKeys(user);
    browser.findElement(By.name("j_password")).sendKeys(password);
    browser.findElement(By.cssSelector("form.login button")).click();
    browser.findElement(By.cssSelector(".outlook-home"));
  }

  @AfterAll
  static void quit() {
    browser.quit();
  }

  /**
   * Polls up to 100 times, 100 ms apart, so about ten seconds. It checks once more in the
   * assertion, so a condition met on the last try still passes.
   */
  static void until(Supplier<Boolean> condition, String what) throws InterruptedException {
    for (int i = 0; i < 100 && !condition.get(); i++) {
      Thread.sleep(100);
    }
    assertTrue(condition.get(), what);
  }

  /**
   * Returns the form container after the click, with the implicit wait covering the time the form
   * takes to load.
   */
  static WebElement open(String item) {
    browser.findElement(By.cssSelector(".outlook-menu-item[data-name=" + item + "]")).click();
    return browser.findElement(By.cssSelector(".outlook-form"));
  }

  /** The text in the element, read at once, as the pane may be replacing it. */
  static String text(String css) {
    // Reads the text in one script call, so a node the pane replaces in the meantime cannot go
    // stale. A missing element gives an empty string rather than an exception, so until keeps
    // polling.
    return String.valueOf(((JavascriptExecutor) browser).executeScript(
        "var element = document.querySelector(arguments[0]); return element ? element.textContent.trim() : ''", css));
  }

  @Test
  public void eachMenuItemOpensItsForm() throws Exception {
    // Pairs each menu item's data-name with the class its form must show. Home comes last, which
    // leaves the pane on its home form.
    String[][] forms = { { "saveAttachment", ".outlook-save-attachment" }, { "convertToStatus", ".outlook-convert-to-status" },
        { "startDiscussion", ".outlook-start-discussion" }, { "postStatus", ".outlook-post-status" },
        { "addAttachment", ".outlook-add-attachment" }, { "search", ".outlook-unified-search" },
        { "userInfo", ".outlook-user-info" }, { "home", ".outlook-home" } };
    for (String[] form : forms) {
      assertTrue(open(form[0]).findElement(By.cssSelector(form[1])).isDisplayed(), form[0]);
    }
    open("userInfo");
    // The sender and recipients are filled in by later calls, so they are polled rather than read
    // once.
    until(() -> text(".outlook-sender").contains("John Smith") && text(".outlook-recipients").contains("James Brown"),
          "the mail's sender and recipients among the portal's users");
  }

  @Test
  public void savesTheOpenMailsAttachments() throws Exception {
    open("saveAttachment");
    // The option's value is the space's group id.
    browser.findElement(By.cssSelector(".outlook-save-attachment .outlook-spaces option[value='/spaces/engineering']")).click();
    browser.findElement(By.linkText("Specifications")).click();
    until(() -> text(".outlook-folder-name").equals("Specifications"), "the folder opened");
    assertTrue(text(".outlook-attachments").contains("Chart.png"));
    browser.findElement(By.cssSelector(".outlook-save-attachment button[type=submit]")).click();
    until(() -> text(".outlook-saved-attachment").contains("Budget 2027.csv"), "the saved files listed");
    // The server writes the saved files straight into the drives folder on disk. Each one is
    // compared byte for byte with the mailbox's copy.
    Path folder = Pane.DRIVES.resolve("spaces/engineering/Specifications");
    for (String name : new String[] { "Budget 2027.csv", "Chart.png" }) {
      assertArrayEquals(Files.readAllBytes(Paths.get("stubs/mailbox/budget/attachments", name)), Files.readAllBytes(folder.resolve(name)));
    }
  }

  @Test
  public void convertsTheOpenMail() throws Exception {
    open("convertToStatus");
    WebElement body = browser.findElement(By.name("body"));
    // The editor's value is filled in only after the mail is read, hence the polling.
    until(() -> body.getAttribute("value").contains("Please review"), "the mail's text in the editor");
    browser.findElement(By.cssSelector(".outlook-convert-to-status button[type=submit]")).click();
    until(() -> text(".outlook-converted-status").contains("Budget 2027"), "the activity");
    assertTrue(text(".outlook-activity-body").contains("Please review them before Friday."));
    assertTrue(text(".outlook-message-from").contains("john@welvelix.test"));
  }

  @Test
  public void startDiscussionOfAUserInNoSpaceShowsNoError() throws Exception {
    // Dropping all cookies ends mary's session so that paul can sign in. The finally block signs
    // mary back in for later tests, whatever the outcome.
    browser.manage().deleteAllCookies();
    signIn("paul", "paul123");
    try {
      open("startDiscussion").findElement(By.cssSelector(".outlook-no-spaces"));
      // The assertion's message is the banner's text, so a failure shows the error the pane gave.
      assertFalse(browser.findElement(By.cssSelector(".outlook-error")).isDisplayed(), text(".outlook-error-message"));
    } finally {
      browser.manage().deleteAllCookies();
      signIn("mary", "mary123");
    }
  }

  @Test
  public void failingCallShowsTheErrorBanner() throws Exception {
    open("saveAttachment");
    browser.findElement(By.cssSelector(".outlook-add-folder")).click();
    // The name is expected to clash with an existing folder, so the call fails and the banner must
    // report it.
    browser.findElement(By.cssSelector(".outlook-add-folder-dialog [name=name]")).sendKeys("Specifications");
    browser.findElement(By.cssSelector(".outlook-create-folder")).click();
    until(() -> browser.findElement(By.cssSelector(".outlook-error")).isDisplayed(), "the error banner");
    assertTrue(text(".outlook-error-message").contains("already exists"));
  }

  @Test
  public void putsADocumentsLinkIntoTheDraft() throws Exception {
    // Compose mode makes the pane act on a draft, into which the chosen document's link goes.
    browser.get(Pane.PANE + "?mode=compose");
    open("addAttachment");
    browser.findElement(By.linkText("Notes.txt")).click();
    until(() -> text("#office-draft").equals(Pane.URL + "/documents/users/mary/Notes.txt"), "the link in the draft");
    // Brings the shared browser back to read mode for the tests that follow.
    browser.get(Pane.PANE);
  }
}
