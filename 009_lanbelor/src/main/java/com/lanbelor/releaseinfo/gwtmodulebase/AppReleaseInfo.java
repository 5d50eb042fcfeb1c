/*
 * Holds fixed release metadata for one project as static constants and returns each through an
 * override of a ReleaseInfo getter. The values are set when the class loads and are never changed
 * by the shown code. main builds a JReleaseInfoViewer from this class's Class object and shows the
 * data as text when the first argument is exactly "-t", or through showInfo otherwise.
 */
package com.lanbelor.releaseinfo.gwtmodulebase;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * The release information of the project.
 *
 */

public class AppReleaseInfo extends ReleaseInfo
{
  /**
   * The build moment is kept as a count of milliseconds since the epoch, apart from the text
   * timestamp below; no code keeps the two in step.
   */
  private static Date buildDate = new Date(1643033339803L);

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildDate
   */
  public Date getBuildDate()
  {
    return buildDate;
  }

  private static String project = "GwtModuleBase";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getProject
   */
  public String getProject()
  {
    return project;
  }

  private static String buildTimeStamp = "2022-01-24T14:08:34Z";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildTimeStamp
   */
  public String getBuildTimeStamp()
  {
    return buildTimeStamp;
  }

  private static String copyright = "Vendor Company Ltd.";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getCopyright
   */
  public String getCopyright()
  {
    return copyright;
  }

  private static String mail = "office@vendor.example";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getMail
   */
  public String getMail()
  {
    return mail;
  }

  private static String version = "6.0.0";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getVersion
   */
  public String getVersion()
  {
    return version;
  }

  private static String company = "Vendor Company Ltd.";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getCompany
   */
  public String getCompany()
  {
    return company;
  }

  private static String buildHost = "jenkins 10.10.8.68";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildHost
   */
  public String getBuildHost()
  {
    return buildHost;
  }

  private static String buildNumber = "30";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildNumber
   */
  public String getBuildNumber()
  {
    return buildNumber;
  }

  private static String home = "http://www.vendor.example";

  /**
   * @see com.lanbelor.releaseinfo.ReleaseInfo#getHome
   */
  public String getHome()
  {
    return home;
  }


  /**
   * Any exception from building or showing the viewer propagates out of main.
   */
  public static void main(String args[])
      throws Exception
  {
    // The length test runs first, so an empty argument array never reaches args[0]; any other
    // first argument, such as "-T", takes the else branch.
    if ((args.length != 0) && (args[0].equals("-t")))
    {
      // The viewer receives the Class object, not an instance of it.
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
    else
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }
}
