/*
 * Supplies fixed build metadata by overriding each ReleaseInfo getter to return a static field
 * whose value is set in the source. A main method displays that metadata through
 * JReleaseInfoViewer.
 */
package com.lanbelor.releaseinfo.spiritgwtapplicationconfigebp;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Build info class.
 *
 *
 */

public class AppReleaseInfo extends ReleaseInfo {

  /**
   * Stored as epoch milliseconds. It is kept apart from the timestamp string below, and neither is
   * derived from the other.
   */
  private static Date buildDate = new Date(1643033348972l);

  @Override
  public Date getBuildDate() {
    return buildDate;
  }

  private static String project = "SpiritGwtApplicationConfigEBP";

  @Override
  public String getProject() {
    return project;
  }

  /**
   * Kept as ISO-style text, so callers can show it without formatting the Date.
   */
  private static String buildTimeStamp = "2022-01-24T14:08:34Z";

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

  private static String buildHost = "jenkins 203.0.113.68";

  @Override
  public String getBuildHost() {
    return buildHost;
  }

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

  public static void main(String[] args)
      throws Exception
  {
    // The length check runs first, so args[0] is read only when an argument exists. "-t" selects
    // text output, while any other argument or none selects showInfo.
    if ((args.length != 0) && args[0].equals("-t")) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    } else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }
}
