/*
 * Supplies fixed build and release metadata. Each value sits in a private static field and is
 * returned by an instance getter, so every instance reports the same values. main passes this
 * class to JReleaseInfoViewer, which then either prints the data as text or calls showInfo.
 */
package com.lanbelor.releaseinfo.hl7v3client;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

  /**
   * Long.parseLong turns the string into milliseconds since the epoch for the Date constructor. A
   * malformed string would throw NumberFormatException during class initialisation.
   */
  private static Date buildDate = new Date(Long.parseLong("1642588794524"));

  public Date getBuildDate() {
    return buildDate;
  }

  private static String project = "HL7V3Client";

  public String getProject() {
    return project;
  }

  private static String buildTimeStamp = "2022-01-19T10:37:42Z";

  public String getBuildTimeStamp() {
    return buildTimeStamp;
  }

  private static String copyright = "Acme Health GmbH.";

  public String getCopyright() {
    return copyright;
  }

  private static String mail = "office@acme-health.example";

  public String getMail() {
    return mail;
  }

  private static String version = "6.0.0";

  public String getVersion() {
    return version;
  }

  private static String company = "Acme Health GmbH.";

  public String getCompany() {
    return company;
  }

  private static String buildHost = "jenkins 10.10.8.68";

  public String getBuildHost() {
    return buildHost;
  }

  private static String buildNumber = "484";

  public String getBuildNumber() {
    return buildNumber;
  }

  private static String home = "http://www.acme-health.example";

  public String getHome() {
    return home;
  }

  public static void main(String[] args) throws Exception {
    // The length check runs first so an empty argument array never reaches args[0]. Only an exact
    // "-t" selects text output, and any other first argument falls through to showInfo.
    if (args.length != 0 && args[0].equals("-t")) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    } else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }
}
