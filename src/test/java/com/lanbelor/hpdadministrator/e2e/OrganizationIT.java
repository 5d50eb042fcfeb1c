/*
 * Drives the organization, facility and healthcare service screens through the shared Selenium
 * browser and checks each result twice: on screen through the base class's XPath helpers, and on
 * the FHIR server through fhirCreate, fhirGet and waitForFhir. Most tests seed their records over
 * FHIR under a name built by unique from a prefix, then open a search module, find the record and
 * act on its edit screen. Searches filter by that name, so counts such as 12 assume nothing else
 * carries it. Where the UI has HPD and mCSD variants, the same steps loop over both modules.
 */
package com.lanbelor.hpdadministrator.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;

/**
 * End-to-end jobs of the organization, facility and healthcare service screens in the browser (021 search,
 * 007 edit), HPD and mCSD variants where the UI offers both.
 */
public class OrganizationIT extends E2ETestBase {

    /**
     * Default FHIR namespace declaration spliced into every XML resource body posted in this
     * class; FHIR XML elements must be in this namespace to be read as resource content.
     */
    private static final String NS = "xmlns=\"http://hl7.org/fhir\"";

    @Before
    public void setUp() {
        // Every test starts from the shared driver and navigates explicitly with open or
        // openSearch, so it does not depend on the page the previous test left.
        driver = sharedDriver();
    }

    /** Search with paging, sort and page size: 12 organizations created out of order come back sorted by name. */
    @Test
    public void searchPagesSortsAndResizes() throws Exception {
        String prefix = unique("Paging");
        // Created out of order, so the list can only come back 01 to 12 if it is sorted by name.
        // The %02d pads 1 to " 01" and 10 stays " 10", so string order matches numeric order;
        // without the zero, " 10" would sort before " 2".
        for (int i : new int[] {7, 3, 11, 1, 9, 5, 12, 2, 10, 4, 8, 6}) {
            fhirCreate("Organization", "<Organization " + NS + "><active value=\"true\"/><name value=\"" + prefix
                + String.format(" %02d", i) + "\"/></Organization>");
        }
        // Both modules are run against the same 12 organizations, and each must find all 12 by the
        // same prefix.
        inOwnBrowser(() -> {
            for (String module : new String[] {"ModuleHpdOrganizationSearch", "ModuleMcsdOrganizationSearch"}) {
                openSearch(module);
                type("Name", prefix);
                click("Search");
                // The default page size here is 10, so 12 hits show as 1-10. The test waits on the
                // pager text because the result does not appear at once.
                waitFor(d -> pagerRange().equals("1-10 of 12"));
                List<String> first = rows();
                assertEquals(10, first.size());
                // Row 0 must hold " 01" and row 9 must hold " 10", which shows the first page has
                // the ten lowest names in order.
                assertTrue(first.get(0), first.get(0).contains(prefix + " 01"));
                assertTrue(first.get(9), first.get(9).contains(prefix + " 10"));

                // The last button of the page panel moves to page 11-12. On that page, row 0 is
                // the 11th name and row 1 is the 12th.
                clickSafely(one(".//div[contains(@class,'action-page-panel')]/button[last()]"));
                waitFor(d -> pagerRange().equals("11-12 of 12"));
                assertTrue(rows().get(1).contains(prefix + " 12"));
                // The first button goes back to page 1, so the size change below starts from the
                // 1-10 range.
                clickSafely(one(".//div[contains(@class,'action-page-panel')]/button[1]"));
                waitFor(d -> pagerRange().equals("1-10 of 12"));

                // With 25 rows per page, all 12 fit on one page. The row count becomes 12 and the
                // range ends in "12 of 12".
                choose(one(".//div[contains(@class,'rows-per-page-panel')]//div[contains(@class,'select-wrapper')]"), "25");
                waitFor(d -> rows().size() == 12 && pagerRange().endsWith("12 of 12"));
                // Sorting by Name keeps " 12" in the last row, index 11.
                chooseSort(one(".//div[contains(@class,'data-sorter')]//div[contains(@class,'select-wrapper')]"), "Name");
                waitFor(d -> rows().size() == 12 && rows().get(11).contains(prefix + " 12"));
            }
        });
    }

    /** Opening a found organization shows its data and its healthcare services; a wildcard where none is allowed is refused. */
    @Test
    public void opensOrganization() {
        // Needs an organization Klinikum A with postal code 3100 and a service Innere Medizin to
        // be present already, since this test creates none.
        openSearch("ModuleHpdOrganizationSearch");
        type("Kennung", "K*");
        click("Search");
        // A * in the Kennung field is refused with a message instead of running a search. The
        // field is cleared before the name search so the refusal does not repeat.
        waitForText("The wildcard * is not allowed here.");
        type("Kennung", "");
        searchAndOpen("Name", "Klinikum A", "Klinikum A");
        waitFor(d -> d.getCurrentUrl().endsWith("#ModuleHpdOrganizationEdit"));
        waitFor(d -> "Klinikum A".equals(input("Name *").getAttribute("value")));
        assertEquals("3100", input("PLZ").getAttribute("value"));
        // The service link is looked up only to prove it is on the page; the element returned is
        // not used.
        one(".//a/span[normalize-space(.)='Innere Medizin']");
    }

    /** New, save, update and delete (with its confirmation) of an organization, HPD and mCSD. */
    @Test
    public void createsUpdatesAndDeletesOrganization() {
        // Each pair holds a search module at index 0 and the edit module it opens at index 1.
        String[][] variants = {{"ModuleHpdOrganizationSearch", "ModuleHpdOrganizationEdit"},
            {"ModuleMcsdOrganizationSearch", "ModuleMcsdOrganizationEdit"}};
        for (String[] variant : variants) {
            String name = unique("Neu");
            open(variant[1]);
            // Saving the blank new form first must show the required-field message before any name
            // is typed.
            click("New organization");
            click("Save");
            waitForText("This field is mandatory.");
            type("Name *", name);
            // Clicking the Aktiv label toggles the checkbox it belongs to.
            clickSafely(one(".//label[normalize-space(.)='Aktiv']"));
            click("Save");
            // A bundle total of 1 shows the save created exactly one organization under the unique
            // name.
            waitForFhir("Organization?name=" + name, xml -> xml.contains("<total value=\"1\"/>"));

            openSearch(variant[0]);
            searchAndOpen("Name", name, name);
            // The URL fragment and the loaded name are checked together, so typing only starts
            // once the edit screen holds this record.
            waitFor(d -> d.getCurrentUrl().endsWith("#" + variant[1]) && name.equals(input("Name *").getAttribute("value")));
            type("Telefon", "+43 1 234");
            click("Save");
            waitForFhir("Organization?name=" + name, xml -> xml.contains("+43 1 234"));

            // The delete only goes through after the dialog is confirmed with OK. A total of 0
            // then shows the organization is gone from the server.
            click("Delete");
            confirm("OK");
            waitForFhir("Organization?name=" + name, xml -> xml.contains("<total value=\"0\"/>"));
        }
    }

    /** Unlinking an endpoint removes the organization's reference to it on the next save; one whose id extends its id stays. */
    @Test
    public void unlinksEndpoint() throws Exception {
        // Ends up with two endpoints whose ids are name and name+"0", so one id is a prefix of the
        // other. The final check tells whether unlinking the first also dropped the second.
        String name = unique("MitEndpunkt");
        for (String id : new String[] {name, name + "0"}) {
            // A PUT to Endpoint/{id} stores each endpoint under a chosen id, which the
            // organization then references literally.
            fhirPut("Endpoint/" + id, "<Endpoint " + NS + "><id value=\"" + id + "\"/><status value=\"active\"/><name value=\"EP " + id
                + "\"/><address value=\"http://localhost/ep\"/></Endpoint>");
        }
        String org = fhirCreate("Organization", "<Organization " + NS + "><active value=\"true\"/><name value=\"" + name
            + "\"/><endpoint><reference value=\"Endpoint/" + name + "\"/></endpoint><endpoint><reference value=\"Endpoint/" + name
            + "0\"/></endpoint></Organization>");
        openSearch("ModuleHpdOrganizationSearch");
        searchAndOpen("Name", name, name);
        waitFor(d -> name.equals(input("Name *").getAttribute("value")));
        // Expands the Endpunkte section of the collapsible list so its delete icons become
        // visible.
        clickSafely(one(".//ul[contains(@class,'collapsible')]/li/div[contains(@class,'collapsible-header')]//span[normalize-space(.)='Endpunkte']"));
        // Picks the visible delete icon whose row input holds "EP "+name, which is the first
        // endpoint and not "EP "+name+"0". orElse(null) gives null while no such icon shows, and
        // Selenium's waits treat null as not yet done.
        clickSafely(waitFor(d -> visible(".//span[normalize-space(.)='Endpunkte']/ancestor::li[1]//i[normalize-space(.)='delete']").stream()
            .filter(i -> ("EP " + name).equals(i.findElement(By.xpath("./ancestor::div[contains(@class,'row')][1]//input")).getAttribute("value")))
            .findFirst().orElse(null)));
        click("Save");
        // The quotes make the match exact: "Endpoint/name" in quotes cannot match "Endpoint/name0"
        // in quotes. So the first reference must be gone while the second stays.
        waitForFhir("Organization/" + org, xml -> xml.contains(name) && !xml.contains("\"Endpoint/" + name + "\"")
            && xml.contains("\"Endpoint/" + name + "0\""));
    }

    /** Deleting an organization deletes its healthcare services and endpoints with it. */
    @Test
    public void deletesOrganizationWithItsServicesAndEndpoints() throws Exception {
        // Builds an organization that references an endpoint, plus a service that points back to
        // it through providedBy. After the organization is deleted, all three ids must give a
        // total of 0.
        String name = unique("Aufgeloest");
        String endpoint = fhirCreate("Endpoint", "<Endpoint " + NS + "><status value=\"active\"/><name value=\"EP " + name
            + "\"/><address value=\"http://localhost/ep\"/></Endpoint>");
        String org = fhirCreate("Organization", "<Organization " + NS + "><active value=\"true\"/><name value=\"" + name
            + "\"/><endpoint><reference value=\"Endpoint/" + endpoint + "\"/></endpoint></Organization>");
        String service = fhirCreate("HealthcareService", "<HealthcareService " + NS + "><providedBy><reference value=\"Organization/" + org
            + "\"/></providedBy><name value=\"Leistung " + name + "\"/></HealthcareService>");
        openSearch("ModuleHpdOrganizationSearch");
        searchAndOpen("Name", name, name);
        // These two lookups confirm the service and the endpoint show on the edit screen before
        // the delete. That way the zero totals below come from the delete, not from missing links.
        one(".//a/span[normalize-space(.)='Leistung " + name + "']");
        clickSafely(one(".//ul[contains(@class,'collapsible')]/li/div[contains(@class,'collapsible-header')]//span[normalize-space(.)='Endpunkte']"));
        one(".//span[normalize-space(.)='Endpunkte']/ancestor::li[1]//i[normalize-space(.)='delete']");
        click("Delete");
        confirm("OK");
        // A search by _id returns a bundle with a total even when the resource no longer exists,
        // unlike a read by id.
        waitForFhir("Organization?_id=" + org, xml -> xml.contains("<total value=\"0\"/>"));
        waitForFhir("HealthcareService?_id=" + service, xml -> xml.contains("<total value=\"0\"/>"));
        waitForFhir("Endpoint?_id=" + endpoint, xml -> xml.contains("<total value=\"0\"/>"));
    }

    /** Facility (mCSD Location) search and edit; its healthcare service stays with its organization. */
    @Test
    public void searchesAndEditsFacility() throws Exception {
        // The service references both the organization (providedBy) and the location, so it should
        // show on both screens.
        String name = unique("Standort");
        String org = fhirCreate("Organization", "<Organization " + NS + "><active value=\"true\"/><name value=\"Traeger " + name + "\"/></Organization>");
        String location = fhirCreate("Location", "<Location " + NS + "><status value=\"active\"/><name value=\"" + name
            + "\"/><address><city value=\"Wien\"/></address></Location>");
        String service = fhirCreate("HealthcareService", "<HealthcareService " + NS + "><providedBy><reference value=\"Organization/" + org
            + "\"/></providedBy><location><reference value=\"Location/" + location + "\"/></location><name value=\"Leistung " + name
            + "\"/></HealthcareService>");
        openSearch("ModuleMcsdOrganizationFacilitySearch");
        searchAndOpen("Name", name, name);
        // The city Wien seeded above, shown in the Ort field, confirms the facility edit loaded
        // this location.
        waitFor(d -> d.getCurrentUrl().endsWith("#ModuleMcsdOrganizationFacilityEdit") && "Wien".equals(input("Ort").getAttribute("value")));
        one(".//a/span[normalize-space(.)='Leistung " + name + "']");
        type("Ort", "Linz");
        click("Save");
        // After the save, the server's Location must carry the new city.
        waitForFhir("Location/" + location, xml -> xml.contains("Linz"));

        // the service still shows under its organization, which it names, and at the facility
        openSearch("ModuleHpdOrganizationSearch");
        searchAndOpen("Name", "Traeger " + name, "Traeger " + name);
        one(".//a/span[normalize-space(.)='Leistung " + name + "']");
        // Reading the service directly confirms both of its references survived the facility save.
        String xml = fhirGet("HealthcareService/" + service);
        assertTrue(xml, xml.contains("\"Organization/" + org + "\"") && xml.contains("\"Location/" + location + "\""));
    }

    /** A healthcare service of an organization: edit (applied, saved with the organization), then delete. */
    @Test
    public void editsAndDeletesHealthcareService() throws Exception {
        // The service is created already linked to its organization, so it shows as a link on that
        // organization's edit screen.
        String name = unique("MitLeistung");
        String org = fhirCreate("Organization", "<Organization " + NS + "><active value=\"true\"/><name value=\"" + name + "\"/></Organization>");
        String service = fhirCreate("HealthcareService", "<HealthcareService " + NS + "><providedBy><reference value=\"Organization/" + org
            + "\"/></providedBy><name value=\"Leistung " + name + "\"/></HealthcareService>");
        openSearch("ModuleHpdOrganizationSearch");
        searchAndOpen("Name", name, name);
        clickSafely(one(".//a/span[normalize-space(.)='Leistung " + name + "']"));
        waitFor(d -> d.getCurrentUrl().endsWith("#ModuleHpdHealthcareServiceEdit"));
        waitFor(d -> ("Leistung " + name).equals(input("Name *").getAttribute("value")));
        type("Name *", "Geaendert " + name);
        // Apply only returns to the organization edit screen. The new name reaches the server
        // through the organization's Save, which is why the FHIR check follows that Save.
        click("Apply");
        waitFor(d -> d.getCurrentUrl().endsWith("#ModuleHpdOrganizationEdit"));
        click("Save");
        waitForFhir("HealthcareService/" + service, xml -> xml.contains("Geaendert " + name));

        // The link now shows the changed name. The delete runs from the service's own edit screen.
        clickSafely(one(".//a/span[normalize-space(.)='Geaendert " + name + "']"));
        waitFor(d -> d.getCurrentUrl().endsWith("#ModuleHpdHealthcareServiceEdit"));
        click("Delete");
        confirm("OK");
        waitForFhir("HealthcareService?_id=" + service, xml -> xml.contains("<total value=\"0\"/>"));
    }
}
