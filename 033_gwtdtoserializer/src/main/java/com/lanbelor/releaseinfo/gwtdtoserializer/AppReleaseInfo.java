/*
 * Supplies fixed build and project metadata by overriding each ReleaseInfo getter to return a
 * static field set when the class loads, so every instance reports the same values. main passes
 * this class to JReleaseInfoViewer, which shows the data either in the viewer's default form or as
 * text.
 */
package com.lanbelor.releaseinfo.gwtdtoserializer;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * The date is stored as epoch milliseconds; the l suffix is needed because the value exceeds
     * the int range.
     */
    private static Date buildDate = new Date(1642529295088l);
    @Override
    public Date getBuildDate() {
      return buildDate;
    }


    // ProjectName
    private static String project = "GwtDtoSerializer";
    @Override
    public String getProject() {
      return project;
    }


    // TimeStamp
    private static String buildTimeStamp = "2022-01-18T17:57:10Z";
    /**
     * This text timestamp is a separate constant, so no code keeps it in step with buildDate.
     */
    @Override
    public String getBuildTimeStamp() {
      return buildTimeStamp;
    }


    // Copyright
    private static String copyright = "Vendor GmbH.";
    @Override
    public String getCopyright() {
      return copyright;
    }


    // Mail
    private static String mail = "office@vendor.example";
    @Override
    public String getMail() {
      return mail;
    }


    // version
    private static String version = "6.0.0";
    @Override
    public String getVersion() {
      return version;
    }


    // company
    private static String company = "Vendor GmbH.";
    @Override
    public String getCompany() {
      return company;
    }


    // host
    private static String buildHost = "jenkins 10.10.8.68";
    @Override
    public String getBuildHost() {
      return buildHost;
    }


    // buildNumber
    private static String buildNumber = "29";
    @Override
    public String getBuildNumber() {
      return buildNumber;
    }


    // home
    private static String home = "http://www.vendor.example";
    @Override
    public String getHome() {
      return home;
    }


    public static void main(String[] args) throws Exception {

      // Only args[0] is checked, and only an exact "-t" selects text, so no arguments, "-T" or
      // "--t" all give the short view.
      if ((args.length == 0 || !args[0].equals("-t"))) {
        // short version of release infos
        JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
        view.showInfo();

      } else {

        // text version
        JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
        view.showText();
      }
    }

  }
