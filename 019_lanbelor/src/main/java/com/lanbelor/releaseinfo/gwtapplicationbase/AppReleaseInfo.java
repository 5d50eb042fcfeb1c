/*
 * Supplies fixed release metadata for the GwtApplicationBase project by overriding each
 * ReleaseInfo getter to return a private static value set when the class loads. All instances
 * therefore report the same data, and nothing here changes it at run time. The main method opens a
 * viewer on this class in either text or info form.
 */
package com.lanbelor.releaseinfo.gwtapplicationbase;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Class definition AppReleaseInfo 
 * Release information management.
 * 
 ****************************************************************************************/
public class AppReleaseInfo extends ReleaseInfo
{
  /**
   * Build time kept as epoch milliseconds; nothing checks it against the string timestamp below.
   */
  private static Date buildDate = new Date(1643033642495L);

  @Override
  public Date getBuildDate()
  {
    return buildDate;
  }

  private static String project = "GwtApplicationBase";

  @Override
  public String getProject()
  {
    return project;
  }

  /**
   * Build time as a UTC ISO-8601 string, returned as text without parsing.
   */
  private static String buildTimeStamp = "2022-01-24T14:08:34Z";

  @Override
  public String getBuildTimeStamp()
  {
    return buildTimeStamp;
  }

  private static String copyright = "Example Vendor Ltd.";

  @Override
  public String getCopyright()
  {
    return copyright;
  }

  private static String mail = "office@vendor.example";

  @Override
  public String getMail()
  {
    return mail;
  }

  private static String version = "6.0.0";

  @Override
  public String getVersion()
  {
    return version;
  }

  private static String company = "Example Vendor Ltd.";

  @Override
  public String getCompany()
  {
    return company;
  }

  private static String buildHost = "jenkins 10.10.8.68";

  @Override
  public String getBuildHost()
  {
    return buildHost;
  }

  /**
   * Kept as a string, so callers compare build numbers as text, not numerically.
   */
  private static String buildNumber = "30";

  @Override
  public String getBuildNumber()
  {
    return buildNumber;
  }

  private static String home = "http://www.vendor.example";

  @Override
  public String getHome()
  {
    return home;
  }

  /**
   * Simple viewer
   * 
   * @param args "-t" as first argument shows the text view, otherwise the info view is shown.
   * @throws Exception if something bad happens
   *********************************************************************************/
  public static void main(String[] args)
          throws Exception
  {
    // The length test runs first, so an empty array never reaches args[0]; no arguments or "-x"
    // give the info view, and only an exact, case-sensitive "-t" gives the text view.
    if (args.length == 0 || !args[0].equals("-t"))
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
    else
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
  }
}
