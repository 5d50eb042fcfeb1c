/*
 * Holds fixed build metadata for this plugin as static values returned by the ReleaseInfo
 * overrides, and offers a main entry point that shows them through JReleaseInfoViewer. Nothing in
 * this class changes the values at run time, so every instance reports the same data.
 */
package com.lanbelor.releaseinfo.hpdconsumerebp;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
    
    /**
     * getBuildDate hands out this same Date object on every call, and buildTimeStamp is a separate
     * string that is not derived from it.
     */
    private static Date buildDate = new Date( 1642588873990L );
    
    @Override
    public Date getBuildDate() {
        return buildDate;
    }
        
    private static String project = "HpdConsumerEBP";
    
    @Override
    public String getProject() {
        return project;
    }
    
    private static String buildTimeStamp = "2022-01-19T10:37:42Z";
    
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
    
    private static String buildNumber = "484";
    
    @Override
    public String getBuildNumber() {
        return buildNumber;
    }
    
    private static String home = "http://www.vendor.example";
    
    @Override
    public String getHome() {
        return home;
    }

    /**
     * Shows the release info of this application.
     *
     * @param args -t shows the release info as text
     */
    public static void main( String[] args ) throws Exception {
        // The length check keeps args[0] from being read on an empty array; only an exact first
        // argument of -t picks text output, and anything else, or no argument, opens the info
        // view.
        if ( args.length != 0 && args[ 0 ].equals( "-t" ) ) {
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            // start the viewer
            view.showText();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            // start the viewer
            view.showInfo();
        }
    }
}
