/*
 * Holds fixed release metadata for the project as static fields and exposes each through an
 * instance getter. main opens a JReleaseInfoViewer on this class and picks text or info output
 * from the first argument.
 */
package com.lanbelor.releaseinfo.stsclient;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo {

    /**
     * Built from a millisecond epoch count. Nothing in this code ties it to the separate
     * buildTimeStamp string, so the two must be kept in step by hand.
     */
    private static java.util.Date buildDate = new java.util.Date( 1642588863673L );
    public java.util.Date getBuildDate(){ return buildDate; }

    private static String project = "STSClient";
    public String getProject(){ return project; }

    private static String buildTimeStamp = "2022-01-19T10:37:42Z";
    public String getBuildTimeStamp(){ return buildTimeStamp; }

    private static String copyright = "Example Vendor Ltd.";
    public String getCopyright(){ return copyright; }

    private static String mail = "office@vendor.example";
    public String getMail(){ return mail; }

    private static String version = "6.0.0";
    public String getVersion(){ return version; }

    private static String company = "Example Vendor Ltd.";
    public String getCompany(){ return company; }

    private static String buildHost = "jenkins 10.10.8.68";
    public String getBuildHost(){ return buildHost; }

    private static String buildNumber = "484";
    public String getBuildNumber(){ return buildNumber; }

    private static String home = "http://www.vendor.example";
    public String getHome(){ return home; }

    /**
     * Only an exact, case-sensitive first argument of "-t" selects showText. No arguments, or any
     * other first argument, falls through to showInfo, and any further arguments are ignored.
     */
    public static void main(String args[]) throws Exception{
        if( args.length == 0 ){
            JReleaseInfoViewer view = new JReleaseInfoViewer( com.lanbelor.releaseinfo.stsclient.AppReleaseInfo.class );
            view.showInfo();
        }else{
            if( args[0].equals( "-t" ) ){
                JReleaseInfoViewer view = new JReleaseInfoViewer( com.lanbelor.releaseinfo.stsclient.AppReleaseInfo.class );
                view.showText();
            }else{
                JReleaseInfoViewer view = new JReleaseInfoViewer( com.lanbelor.releaseinfo.stsclient.AppReleaseInfo.class );
                view.showInfo();
            }
        }
    }
}
