/*
 * Supplies fixed release metadata for one project by overriding the ReleaseInfo getters, each
 * returning a private static field that is set when the class initializes and is never reassigned
 * here. The main method shows that metadata through JReleaseInfoViewer, using its text output when
 * the first argument is "-t" and its showInfo display otherwise.
 */
package com.lanbelor.releaseinfo.hpdorganizationsearchgwtmodule;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
    /**
     * Milliseconds since the epoch. The getter hands out this one shared Date object, so any
     * change a caller makes to it is seen by every later call.
     */
    private static java.util.Date buildDate = new java.util.Date(1643033868704L);

    @Override
    public java.util.Date getBuildDate() {
        return buildDate;
    }

    private static String project = "HpdOrganizationSearchGwtModule";

    @Override
    public String getProject() {
        return project;
    }

    /**
     * Kept as a separate UTC string; nothing here checks that it matches buildDate.
     */
    private static String buildTimeStamp = "2022-01-24T14:08:34Z";

    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor GmbH.";

    @Override
    public String getCopyright() {
        return copyright;
    }

    private static String mail = "office@example-vendor.example";

    @Override
    public String getMail() {
        return mail;
    }

    private static String version = "6.0.0";

    @Override
    public String getVersion() {
        return version;
    }

    private static String company = "Example Vendor GmbH.";

    @Override
    public String getCompany() {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";

    @Override
    public String getBuildHost() {
        return buildHost;
    }

    private static String buildNumber = "30";

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    private static String home = "http://www.example-vendor.example";

    @Override
    public String getHome() {
        return home;
    }

    public static void main(String[] args) throws Exception {
        // Only an exact, case-sensitive "-t" in the first argument selects text output. No
        // arguments, "-T" or any other first argument lead to showInfo, and later arguments are
        // ignored.
        if (args.length == 0 || !args[0].equals("-t")) {
            // The viewer is given the class itself, not an instance.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
    }
}
