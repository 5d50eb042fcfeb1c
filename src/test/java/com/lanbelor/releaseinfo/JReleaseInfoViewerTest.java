/*
 * Runs the release info main with -t and checks the text it prints. System.out is swapped for a
 * UTF-8 buffer during the call and restored in finally, so later output is not lost even if main
 * throws. Each expected line ends in \n, so labels, padding and values must match exactly.
 */
package com.lanbelor.releaseinfo;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.Test;

public class JReleaseInfoViewerTest {

    @Test
    public void textOptionPrintsThePartsReleaseInfo() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            com.lanbelor.releaseinfo.fwdtos.AppReleaseInfo.main(new String[] {"-t"});
        } finally {
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        assertTrue(text, text.contains("Project:         FWDTOs\n"));
        assertTrue(text, text.contains("Version:         6.0.0\n"));
        assertTrue(text, text.contains("Build number:    484\n"));
        // The expected date is rendered with Date.toString, which uses the JVM's default time
        // zone, so the expectation follows the machine that runs the test.
        assertTrue(text, text.contains("Build date:      " + new Date(1642588752971L) + "\n"));
        assertTrue(text, text.contains("Home:            http://www.vendor.example\n"));
    }
}
