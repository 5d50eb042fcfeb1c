/*
 * Holds fixed release metadata for one project and exposes it through getter overrides of
 * ReleaseInfo, all backed by static fields shared by every instance. main passes this class to
 * JReleaseInfoViewer, which prints the data as text when the first argument is "-t" and otherwise
 * shows it in a window.
 */
package com.lanbelor.releaseinfo.gwtmoduleauthorizations;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * Built once at class load from a millisecond count, so every call returns the same mutable
     * Date object.
     */
    private static java.util.Date buildDate = new java.util.Date(1643033326371L);
    public java.util.Date getBuildDate() {
        return  buildDate;
    }

    private static java.lang.String project = "GwtModuleAuthorizations";
    public java.lang.String getProject() {
        return  project;
    }

    /**
     * Kept as a separate string, and nothing here ties it to buildDate.
     */
    private static java.lang.String buildTimeStamp = "2022-01-24T14:08:34Z";
    public java.lang.String getBuildTimeStamp() {
        return  buildTimeStamp;
    }

    private static java.lang.String copyright = "Example Vendor GmbH.";
    public java.lang.String getCopyright() {
        return  copyright;
    }

    private static java.lang.String mail = "office@vendor.example";
    public java.lang.String getMail() {
        return  mail;
    }

    private static java.lang.String version = "6.0.0";
    public java.lang.String getVersion() {
        return  version;
    }

    private static java.lang.String company = "Example Vendor GmbH.";
    public java.lang.String getCompany() {
        return  company;
    }

    private static java.lang.String buildHost = "jenkins 10.10.8.68";
    public java.lang.String getBuildHost() {
        return  buildHost;
    }

    private static java.lang.String buildNumber = "30";
    public java.lang.String getBuildNumber() {
        return  buildNumber;
    }

    private static java.lang.String home = "http://www.vendor.example";
    public java.lang.String getHome() {
        return  home;
    }

    public static void main(String args[]) throws Exception {
        // The length test runs first so an empty array never reaches args[0]. Only the first
        // argument counts, so "-t x" prints text while "-T" opens the window.
        if (args.length != 0 && args[0].equals("-t")) {
            //call textual method
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else {
            //create and show window
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
