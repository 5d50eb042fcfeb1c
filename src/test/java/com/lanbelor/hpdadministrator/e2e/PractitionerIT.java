/*
 * Drives the practitioner search and edit screens through the shared browser, seeding or removing
 * practitioners over FHIR and checking results both on screen and on the server. Several tests
 * depend on entries for the fixed ids kaberger, jdoe and kbhuber, looked up through the AD-Kennung
 * field. A search by such an id opens the single match directly, or with no match opens the HPD
 * edit filled from the directory. Because these ids are not made unique per run, fhirDeleteAll
 * clears leftovers under them first.
 */
package com.lanbelor.hpdadministrator.e2e;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/**
 * End-to-end jobs of the practitioner screens in the browser (014 search, 005 edit), HPD and mCSD variants
 * where the UI offers both; the directory is the LDAP stand-in (stubs/ldap/directory.ldif).
 */
public class PractitionerIT extends E2ETestBase {

    private static final String NS = "xmlns=\"http://hl7.org/fhir\"";

    @Before
    public void setUp() {
        driver = sharedDriver();
    }

    /** Search with paging and sort: 12 practitioners, sorted by family name, then by given name (the reverse). */
    @Test
    public void searchesPagesAndSorts() throws Exception {
        String family = unique("Fam");
        for (int i = 1; i <= 12; i++) {
            // For i from 1 to 12, the family suffix runs B to M ('A'+i) while the given name runs
            // GM down to GB ('A'+13-i). Sorting by given name therefore reverses the family order:
            // i=12 gives family M with given name GB.
            fhirCreate("Practitioner", "<Practitioner " + NS + "><active value=\"true\"/><name><family value=\"" + family + " "
                + (char) ('A' + i) + "\"/><given value=\"G" + (char) ('A' + 13 - i) + "\"/></name></Practitioner>");
        }
        inOwnBrowser(() -> {
            for (String module : new String[] {"ModuleHpdPractitionerSearch", "ModuleMcsdPractitionerSearch"}) {
                openSearch(module);
                type("Nachname", family);
                click("Search");
                // Sorted by family, B is first on page 1, and M is in row 1 of page 11-12, after
                // L.
                waitFor(d -> pagerRange().equals("1-10 of 12") && rows().get(0).contains(family + " B"));
                clickSafely(one(".//div[contains(@class,'action-page-panel')]/button[last()]"));
                waitFor(d -> pagerRange().equals("11-12 of 12") && rows().get(1).contains(family + " M"));
                chooseSort(one(".//div[contains(@class,'data-sorter')]//div[contains(@class,'select-wrapper')]"), "Vorname");
                // After sorting by Vorname, row 0 is the practitioner with given name GB, whose
                // family suffix is M.
                waitFor(d -> rows().size() > 0 && rows().get(0).contains("GB " + family + " M"));
            }
        });
    }

    /**
     * Nothing found by a directory id: the HPD edit opens pre-filled from the directory; saved, the new practitioner is
     * found by its id and deleted (with its confirmation). The edits have directory blocks, so they offer no blank "new".
     */
    @Test
    public void prefillsFromDirectoryCreatesAndDeletes() throws Exception {
        // Removes any practitioner left under kaberger, so the search finds nothing and the
        // pre-filled path is taken.
        fhirDeleteAll("Practitioner?identifier=kaberger");
        openSearch("ModuleHpdPractitionerSearch");
        type("AD-Kennung", "kaberger");
        click("Search");
        // With no hit, the search goes straight to the edit screen, with its names filled from the
        // kaberger entry.
        waitFor(d -> d.getCurrentUrl().endsWith("#ModuleHpdPractitionerEdit"));
        waitFor(d -> "Anna".equals(input("Vorname *").getAttribute("value")) && "Berger".equals(input("Nachname *").getAttribute("value")));
        assertEquals("kaberger", input("AD-Kennung").getAttribute("value"));
        click("Save");
        waitForFhir("Practitioner?identifier=kaberger", xml -> xml.contains("<total value=\"1\"/>") && xml.contains("Berger"));

        // Now there is one stored hit, so the same search opens that practitioner rather than a
        // pre-filled form.
        openSearch("ModuleHpdPractitionerSearch");
        type("AD-Kennung", "kaberger");
        click("Search");
        waitFor(d -> d.getCurrentUrl().endsWith("#ModuleHpdPractitionerEdit") && "Berger".equals(input("Nachname *").getAttribute("value")));
        click("Delete");
        confirm("OK");
        waitForFhir("Practitioner?identifier=kaberger", xml -> xml.contains("<total value=\"0\"/>"));
    }

    /** A single hit opens at once, with the directory's entry shown above the practitioner's data and compared with it. */
    @Test
    public void opensWithDirectoryComparison() {
        openSearch("ModuleHpdPractitionerSearch");
        type("AD-Kennung", "jdoe");
        click("Search");
        waitFor(d -> d.getCurrentUrl().endsWith("#ModuleHpdPractitionerEdit") && "John".equals(input("Vorname *").getAttribute("value")));
        // Index 0 takes the first field with this label, which is the directory's entry shown
        // above the practitioner's own fields.
        waitFor(d -> "john.doe@klinikum-a.example".equals(input("E-Mail", 0).getAttribute("value")));
        assertEquals("Doe", input("Nachname", 0).getAttribute("value"));
        // the directory names a suffix the stored practitioner lacks: the sync writes it
        waitForFhir("Practitioner/pr-jdoe", xml -> xml.contains("<suffix value=\"MSc\"/>"));
    }

    /** Update of a practitioner with a directory entry, HPD and mCSD; the mCSD edit then deletes it. */
    @Test
    public void updatesAndDeletesPractitioner() throws Exception {
        fhirDeleteAll("Practitioner?identifier=kbhuber");
        // The seeded practitioner has no phone. Each variant writes a different number, so the
        // server check shows that this variant's Save arrived.
        String id = fhirCreate("Practitioner", "<Practitioner " + NS + "><identifier><system value=\"urn:noe:lkh:activedirectory:id\"/>"
            + "<value value=\"kbhuber\"/></identifier><active value=\"true\"/><name><family value=\"Huber\"/><given value=\"Max\"/>"
            + "<prefix value=\"Dr.\"/></name><telecom><system value=\"email\"/><value value=\"max.huber@klinikum-b.example\"/></telecom>"
            + "</Practitioner>");
        String[][] variants = {{"ModuleHpdPractitionerSearch", "ModuleHpdPractitionerEdit", "+43 2 111"},
            {"ModuleMcsdPractitionerSearch", "ModuleMcsdPractitionerEdit", "+43 2 222"}};
        for (String[] variant : variants) {
            openSearch(variant[0]);
            type("AD-Kennung", "kbhuber");
            click("Search");
            waitFor(d -> d.getCurrentUrl().endsWith("#" + variant[1]) && "Huber".equals(input("Nachname *").getAttribute("value")));
            type("Telefon", variant[2]);
            click("Save");
            waitForFhir("Practitioner/" + id, xml -> xml.contains(variant[2]));
        }
        // The delete runs on the mCSD edit screen still open from the last loop pass.
        click("Delete");
        confirm("OK");
        waitForFhir("Practitioner?_id=" + id, xml -> xml.contains("<total value=\"0\"/>"));
    }
}
