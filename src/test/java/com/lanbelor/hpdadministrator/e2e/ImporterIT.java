/*
 * Runs the CSV import in the browser with the shared session: an invalid file must be refused with
 * the server's message; a valid one must produce a practitioner on the FHIR server, a log that
 * opens in a new window, and an upload folder in the user's home that confirming OK removes.
 */
package com.lanbelor.hpdadministrator.e2e;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * End-to-end job of the CSV import in the browser (004): upload, worklist, import part by part, the log, delete.
 */
public class ImporterIT extends E2ETestBase {

    @Before
    public void setUp() {
        // Each test acts on the shared logged-in browser.
        driver = sharedDriver();
    }

    /**
     * A CSV with a wrong department is refused with the server's message; then a CSV of one directory user is
     * uploaded, imported (practitioner and role on the FHIR stand-in), its log read, then deleted.
     */
    @Test
    public void uploadsImportsShowsLogAndDeletes() throws Exception {
        File wrong = File.createTempFile("wrong", ".csv");
        // The same single-user layout as the valid file, but with a department the server rejects.
        Files.writeString(wrong.toPath(), "Konto;Applikation;Organisation;Rolle;Abteilung\njdoe;SpiritHpdAdmin;Klinikum B;Practitioner;Chirurgie\n",
            StandardCharsets.UTF_8);
        File csv = File.createTempFile("import", ".csv");
        Files.writeString(csv.toPath(), "Konto;Applikation;Organisation;Rolle;Abteilung\nkbhuber;SpiritHpdAdmin;Klinikum B;Practitioner;IM\n",
            StandardCharsets.UTF_8);
        // Removes practitioners left by an earlier run, so the total of 1 checked below holds.
        fhirDeleteAll("Practitioner?identifier=kbhuber");
        open("ModuleHpdImporter");
        // The upload widget's hidden file input takes the path through sendKeys, which uploads
        // without a file dialog.
        WebElement file = waitFor(d -> d.findElements(By.cssSelector("input.dz-hidden-input")).stream().findFirst().orElse(null));
        file.sendKeys(wrong.getAbsolutePath());
        waitFor(d -> d.findElements(By.xpath("//*[contains(normalize-space(.),'Struktureller Fehler')]")).stream().anyMatch(WebElement::isDisplayed));
        waitForText("Chirurgie falsche Abteilung!");
        confirm("Close");

        // the rebuilt uploader takes the next file
        file = waitFor(d -> d.findElements(By.cssSelector("input.dz-hidden-input")).stream().findFirst().orElse(null));
        file.sendKeys(csv.getAbsolutePath());

        // the worklist: one part, imported, then "OK" with the link to its log
        one(".//*[normalize-space(.)='" + csv.getName() + ".part0' or normalize-space(.)='" + csv.getName() + ".part1']");
        WebElement log = one(".//a[contains(normalize-space(.),'.log')]");
        one(".//*[normalize-space(.)='OK' and not(self::button)]");
        // The import counts as done only when the FHIR search finds exactly one matching
        // practitioner whose XML holds the expected family name.
        waitForFhir("Practitioner?identifier=kbhuber", xml -> xml.contains("<total value=\"1\"/>") && xml.contains("Huber"));

        String main = driver.getWindowHandle();
        // The log link opens another window; the URL read there carries the directoryID of the
        // upload folder, and the window is closed before switching back.
        clickSafely(log);
        waitFor(d -> d.getWindowHandles().size() > 1);
        String logUrl = null;
        for (String handle : new ArrayList<>(driver.getWindowHandles())) {
            if (!handle.equals(main)) {
                driver.switchTo().window(handle);
                logUrl = waitFor(d -> d.getCurrentUrl().contains("CSVDownloadService") ? d.getCurrentUrl() : null);
                driver.close();
            }
        }
        driver.switchTo().window(main);
        Matcher dir = Pattern.compile("directoryID=([^&]+)").matcher(logUrl);
        assertTrue(logUrl, dir.find());
        // The folder sits below the user's home in the csv subfolder named by the captured
        // directoryID, and it must exist until the import is confirmed.
        File uploadDir = new File(System.getProperty("user.home"), ".Example-Vendor/csv/" + dir.group(1));
        assertTrue(uploadDir.isDirectory());

        // Confirming OK deletes the upload folder; afterwards the page must still offer a file
        // input for the next upload.
        click("OK");
        waitFor(d -> !uploadDir.exists());
        assertFalse(uploadDir.exists());
        List<WebElement> again = driver.findElements(By.cssSelector("input.dz-hidden-input"));
        assertFalse(again.isEmpty());
    }
}
