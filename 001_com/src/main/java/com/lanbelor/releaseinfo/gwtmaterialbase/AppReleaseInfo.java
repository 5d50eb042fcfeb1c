/*
 * Supplies fixed release metadata for one build by overriding each ReleaseInfo getter to return a
 * matching static field. Its main method hands the class to JReleaseInfoViewer, which shows the
 * data either as plain text or in its default info view.
 */
package com.lanbelor.releaseinfo.gwtmaterialbase;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
   * This class is automatically generated.
   *     project = GwtMaterialBase
   *     version = 6.0.0
   */
  public class AppReleaseInfo extends ReleaseInfo {
    /**
     * The build time is held as epoch milliseconds in a static field, so every instance shares one
     * Date value set when the class loads.
     */
    private static Date buildDate = new Date(1643033530772L);
    @Override
    public Date getBuildDate() {
      return buildDate;
    }
    private static String project = "GwtMaterialBase";
    @Override
    public String getProject() {
      return project;
    }
    /**
     * This ISO-8601 UTC string is kept apart from buildDate and is returned unchanged, with no
     * parsing or formatting.
     */
    private static String buildTimeStamp = "2022-01-24T14:08:34Z";
    @Override
    public String getBuildTimeStamp() {
      return buildTimeStamp;
    }
    private static String copyright = "Example Company Inc.";
    @Override
    public String getCopyright() {
      return copyright;
    }
    private static String mail = "office@company.example";
    @Override
    public String getMail() {
      return mail;
    }
    private static String version = "6.0.0";
    @Override
    public String getVersion() {
      return version;
    }
    private static String company = "Example Company Inc.";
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
     * The build number is stored and returned as a String, not a number.
     */
    private static String buildNumber = "30";
    @Override
    public String getBuildNumber() {
      return buildNumber;
    }
    private static String home = "http://www.company.example";
    @Override
    public String getHome() {
      return home;
    }

  /**
   * Shows the release info, as text when called with "-t".
   * @param args command line arguments
   * @throws Exception for any exception
   */
  public static void main(final String[] args) throws Exception {
    // Checking the length first stops an empty argument array from throwing. Only an exact "-t" as
    // the first argument selects text output, and any other arguments fall through to showInfo.
    if (args.length != 0 && args[0].equals("-t")) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    } else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo(); 
    }
  }  
}
