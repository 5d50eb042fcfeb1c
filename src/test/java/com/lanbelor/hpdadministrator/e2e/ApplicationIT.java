/*
 * Drives the application's sign-in, logout and language switch in a real browser, using the
 * helpers and the shared session of E2ETestBase.
 */
package com.lanbelor.hpdadministrator.e2e;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

/**
 * End-to-end jobs of the application (010) in the browser: sign-in through the identity provider stand-in, the
 * start module, the language change and the logout.
 */
public class ApplicationIT extends E2ETestBase {

    /** Opening the app leads to the identity provider and back, logged in, to the start module; logout ends the session. */
    @Test
    public void logsInAndOut() {
        // A browser of its own, because logging out would end the session that the other tests
        // share through sharedDriver.
        WebDriver own = newDriver();
        // Assigned to driver so that waitFor, one and the failure dump act on this browser.
        driver = own;
        try {
            login(own, "admin2", "Bea Admin", "Administrator");
            one(".//label[normalize-space(.)='Name']");
            waitFor(d -> d.findElement(By.id("hpdAdministratorSideNav")).getText().contains("Organizations (mCSD)"));

            clickSafely(waitFor(d -> d.findElement(By.xpath("//header//a[normalize-space(.)='Logout' or .//span[normalize-space(.)='Logout']]"))));
            // The logout counts as done on the redirect to the identity provider; opening the app
            // again must land there with the uid field shown, so no session survived.
            waitFor(d -> d.getCurrentUrl().contains("/idp/"));
            own.get(APP);
            waitFor(d -> d.getCurrentUrl().contains("/idp/") && !d.findElements(By.name("uid")).isEmpty());
        } finally {
            own.quit();
        }
    }

    /** The language choice in the header switches the texts of the application and the screens, and back. */
    @Test
    public void changesLanguage() {
        driver = sharedDriver();
        open("ModuleHpdOrganizationSearch");
        chooseLanguage("Deutsch");
        // Both the side navigation and the header's logout text must have switched before the
        // search button is checked.
        waitFor(d -> d.findElement(By.id("hpdAdministratorSideNav")).getText().contains("Organisationen")
            && !d.findElements(By.xpath("//header//span[normalize-space(.)='Abmelden']")).isEmpty());
        one(".//button/span[normalize-space(.)='Suchen']");
        chooseLanguage("English");
        one(".//button/span[normalize-space(.)='Search']");
    }

    private void chooseLanguage(String language) {
        clickSafely(waitFor(d -> d.findElement(By.xpath("//header//i[normalize-space(.)='language']"))));
        // Only a displayed matching link is clicked; while none is shown, the lambda yields null
        // and waitFor keeps polling.
        clickSafely(waitFor(d -> d.findElements(By.xpath("//header//li/a[normalize-space(.)='" + language + "']")).stream()
            .filter(org.openqa.selenium.WebElement::isDisplayed).findFirst().orElse(null)));
    }
}
