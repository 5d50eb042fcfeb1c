/*
 * Supplies fixed build and vendor metadata for the module authorization service. Each ReleaseInfo
 * getter returns a static value set at build time, and main passes this class to
 * JReleaseInfoViewer to display it.
 */
package com.lanbelor.releaseinfo.gwtmoduleauthorizationservice;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
    /**
     * The build moment is held as epoch milliseconds, and nothing in the code keeps it in step
     * with the buildTimeStamp string.
     */
    private static Date buildDate = new Date(1643033567785L);

    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    private static String project = "GwtModuleAuthorizationService";

    @Override
    public String getProject() {
        return project;
    }

    //  This field is filled as time format in UTC with the following pattern yyyy-MM-dd'T'HH:mm:ss'Z'
    private static String buildTimeStamp = "2022-01-24T14:08:34Z";

    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor Inc." ;

    @Override
    public String getCopyright() {
        return copyright;
    }

    private static String mail = "office@vendor.example";

    @Override
    public String getMail() {
        return mail;
    }

    private static String version = "6.0.0";

    @Override
    public String getVersion() {
        return version;
    }

    private static String company = "Example Vendor Inc.";

    @Override
    public String getCompany() {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";

    @Override
    public String getBuildHost() {
        return buildHost;
    }

    /**
     * The build number is kept as text and returned unparsed.
     */
    private static String buildNumber = "30";

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    private static String home = "http://www.vendor.example";

    @Override
    public String getHome() {
        return home;
    }

    /**
     * Only the first argument is examined: "-t" makes the viewer print text through showText,
     * while no arguments or any other first argument fall through to showInfo. The length check
     * keeps an empty array from throwing on args[0].
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 0 && args[0].equals("-t")) {
            final JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            final JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
