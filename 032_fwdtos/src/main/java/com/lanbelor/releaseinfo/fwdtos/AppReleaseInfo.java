/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * field that nothing shown reassigns. A main entry point passes this class to JReleaseInfoViewer,
 * which displays the values.
 */
package com.lanbelor.releaseinfo.fwdtos;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * Milliseconds since the epoch; getBuildDate hands out this one shared mutable Date, so a
     * caller that changes it changes what later calls see.
     */
    private static Date buildDate = new Date(1642588752971L);
    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    private static String project = "FWDTOs";
    @Override
    public String getProject() {
        return project;
    }

    /**
     * Stored separately from buildDate, so nothing here checks that the two agree.
     */
    private static String buildTimeStamp = "2022-01-19T10:37:42Z";
    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor Ltd.";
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

    private static String company = "Example Vendor Ltd.";
    @Override
    public String getCompany() {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";
    @Override
    public String getBuildHost() {
        return buildHost;
    }

    private static String buildNumber = "484";
    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    private static String home = "http://www.vendor.example";
    @Override
    public String getHome() {
        return home;
    }

    public static void main(String args[]) throws Exception {
        // The equals check is case-sensitive, so no arguments, "-T" or any other first argument
        // goes to showInfo; only an exact "-t" selects showText, and later arguments are ignored.
        if (args.length == 0 || !args[0].equals("-t")) {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
    }
}
