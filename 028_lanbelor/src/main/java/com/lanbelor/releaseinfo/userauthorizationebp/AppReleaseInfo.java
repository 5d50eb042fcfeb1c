package com.lanbelor.releaseinfo.userauthorizationebp;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * The class AppReleaseInfo holds the build and release information of the application.
 */
public class AppReleaseInfo extends ReleaseInfo
{
   /** buildDate */
   private static Date buildDate = new Date(1642529421274L);
   /**
    * All fields here are static, so every instance reports the same values. buildDate holds
    * milliseconds since the epoch and is kept apart from buildTimeStamp, so changing one does not
    * update the other.
    */
   public Date getBuildDate() { return buildDate; }

   /** project */	 
   private static String project = "UserAuthorizationEBP";
   public String getProject() { return project; } 
	 
   /** buildTimeStamp */	 
   private static String buildTimeStamp = "2022-01-18T17:57:10Z";
   public String getBuildTimeStamp() { return buildTimeStamp; } 
	 
   /** copyright */	 	  
   private static String copyright = "Example Vendor Ltd.";
   public String getCopyright() { return copyright; }

   /** mail */	 	  
   private static String mail = "office@vendor.example";
   public String getMail() { return mail; }

   /** version */	 	  
   private static String version = "6.0.0";
   public String getVersion() { return version; }

   /** company */	 	  
   private static String company = "Example Vendor Ltd.";
   public String getCompany() { return company; } 
	 
   /** buildHost */	 
   private static String buildHost = "jenkins 10.10.8.68";
   public String getBuildHost() { return buildHost; }

   /** buildNumber */	 	  
   private static String buildNumber = "29";
   public String getBuildNumber() { return buildNumber; }
   
   /** home */	 	  
   private static String home = "http://www.vendor.example";
   public String getHome() { return home; } 
	 
  /**
   * Test Driver of <code>AppReleaseInfo</code> class.
   *
   * @param args if args[0] equals "-t" the info is shown as text, otherwise via showInfo
   */
  public static void main(String[] args) throws Exception
  {
    // Checking the length first means running with no arguments never reads an empty array. Any
    // first argument other than exactly "-t", including "-T", goes to showInfo.
    if ((args.length!=0) && args[0].equals("-t"))
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer (AppReleaseInfo.class);
			view.showText ();   
    }
    else
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer (AppReleaseInfo.class);
      view.showInfo (); 
    }
  }
}
