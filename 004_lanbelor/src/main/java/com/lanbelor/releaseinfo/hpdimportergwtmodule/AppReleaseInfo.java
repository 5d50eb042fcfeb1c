/*
 * Holds fixed build metadata for the HPD importer module as static values returned by the
 * ReleaseInfo getters, plus a main entry point that shows them through JReleaseInfoViewer.
 */
package com.lanbelor.releaseinfo.hpdimportergwtmodule;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * Build instant stored as milliseconds since the epoch.
     */
    private static Date buildDate = new Date(1643033699733l);
    public Date getBuildDate() {
      return buildDate;
    };
    private static String project = "HpdImporterGwtModule";
    public String getProject() {
      return project;
    };
    /**
     * This preformatted string is kept separately from buildDate; neither value is derived from
     * the other in this class.
     */
    private static String buildTimeStamp = "2022-01-24T14:08:34Z";
    public String getBuildTimeStamp() {
      return buildTimeStamp;
    };
    private static String copyright = "Example Vendor Inc.";
    public String getCopyright() {
      return copyright;
    };
    private static String mail = "office@vendor.example";
    public String getMail() {
      return mail;
    };
    private static String version = "6.0.0";
    public String getVersion() {
      return version;
    };
    private static String company = "Example Vendor Inc.";
    public String getCompany() {
      return company;
    };
    private static String buildHost = "jenkins 203.0.113.10";
    public String getBuildHost() {
      return buildHost;
    };
    private static String buildNumber = "30";
    public String getBuildNumber() {
      return buildNumber;
    };
    private static String home = "http://www.vendor.example";
    public String getHome() {
      return home;
    };

    public static void main(String[] args) throws Exception {
       
    	// Passing -t as the first argument shows the information as text; no arguments, or any
    	// other first argument, opens the default info view.
    	if(args.length != 0 && args[0].equals("-t")){
    		JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
    		view.showText();	
    	}else{
    		JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
    	}
    }
}
