/*
 * Holds fixed release metadata for the GwtRemoting project, with each ReleaseInfo getter returning
 * its own static field, and a main method that shows this class through JReleaseInfoViewer as text
 * or through showInfo.
 */
package com.lanbelor.releaseinfo.gwtremoting;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{

  /**
   * The Date constructor reads this literal as milliseconds since the epoch; the getter hands out
   * this one shared, mutable Date, so a caller that changes it changes it for every later call.
   */
  private static Date buildDate = new Date( 1642588861720l );
  @Override
  public Date getBuildDate ()
  {
    return buildDate;
  }

  private static String project = "GwtRemoting";
  @Override
  public String getProject ()
  {
    return project;
  }

  /**
   * Stored apart from buildDate, so no code keeps the two values in step.
   */
  private static String buildTimeStamp = "2022-01-19T10:37:42Z";
  @Override
  public String getBuildTimeStamp ()
  {
    return buildTimeStamp;
  }

  private static String copyright = "Example Vendor GmbH.";
  @Override
  public String getCopyright ()
  {
    return copyright;
  }

  private static String mail = "office@vendor.example";
  @Override
  public String getMail ()
  {
    return mail;
  }

  private static String version = "6.0.0";
  @Override
  public String getVersion ()
  {
    return version;
  }

  private static String company = "Example Vendor GmbH.";
  @Override
  public String getCompany ()
  {
    return company;
  }

  private static String buildHost = "jenkins 10.10.8.68";
  @Override
  public String getBuildHost ()
  {
    return buildHost;
  }

  private static String buildNumber = "484";
  @Override
  public String getBuildNumber ()
  {
    return buildNumber;
  }

  private static String home = "http://www.vendor.example";
  @Override
  public String getHome ()
  {
    return home;
  }

  // main-method
  public static void main( String[] args ) throws Exception
  {
    // Only an exact first argument of -t selects showText; no arguments, or any other first
    // argument such as -T, goes to showInfo. The length check runs first, so an empty args array
    // never reaches args[0].
    if ( args.length != 0 && args[ 0 ].equals( "-t" ) )
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
      view.showText();
    }
    else
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
      view.showInfo();
    }
  }

}
