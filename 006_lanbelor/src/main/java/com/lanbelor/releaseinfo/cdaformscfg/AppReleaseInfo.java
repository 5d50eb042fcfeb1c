/*
 * Supplies fixed release metadata for the CdaFormsCfg project by overriding ReleaseInfo getters,
 * each returning a value held in a private static field. Its main entry point passes this class to
 * JReleaseInfoViewer, which presents the data either through showInfo or as text through showText.
 */
package com.lanbelor.releaseinfo.cdaformscfg;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
    
    /**
     * The same Date object is returned on every call, and Date is mutable, so a caller that
     * changes it alters the build date for all later callers.
     */
    private static Date buildDate = new Date(1641984548003L);
    @Override
    public Date getBuildDate() {
      return buildDate;
    }
    
    private static String project = "CdaFormsCfg";
    @Override
    public String getProject() {
      return project;
    }    
    
    /**
     * Kept as its own string, separate from buildDate; nothing here keeps the two in step.
     */
    private static String buildTimeStamp = "2022-01-12T10:44:05Z";
    @Override
    public String getBuildTimeStamp() {
      return buildTimeStamp;
    }
    
    private static String copyright = "Example Vendor";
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
    
    private static String company = "Example Vendor";
    @Override
    public String getCompany() {
      return company;
    }    
    
    private static String buildHost = "jenkins 10.10.8.68";
    @Override
    public String getBuildHost() {
      return buildHost;
    }    
    
    private static String buildNumber = "469";
    @Override
    public String getBuildNumber() {
      return buildNumber;
    }

    private static String home = "http://www.vendor.example";
    @Override
    public String getHome() {
      return home;
    }
    
    static public void main(String[] args) throws Exception {
      // Only an exact first argument "-t" selects text output; no arguments, or any other first
      // argument such as "-T", opens showInfo, and arguments after the first are ignored.
      if(args.length == 0 || !args[0].equals("-t"))
      {
        // The viewer receives the Class object rather than an instance.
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
