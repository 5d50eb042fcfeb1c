/*
 * Supplies fixed release metadata through getters that override ReleaseInfo, each returning a
 * static field, so every instance reports the same values. The main method displays this
 * information with JReleaseInfoViewer, either as text or in the viewer window.
 */
package com.lanbelor.releaseinfo.samlassertionloginebp;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Read-only data container for general information about this release.
 */
public class AppReleaseInfo extends ReleaseInfo{

    /**
     * The build date is stored as milliseconds since the epoch and wrapped in a Date object shared
     * by all instances.
     */
    private static Date buildDate = new Date( 1643033359630L );
    
    /**
     * Returns the shared Date object itself rather than a copy.
     */
    @Override
    public Date getBuildDate(){
        return buildDate;
    }
     
    private static String project = "SamlAssertionLoginEBP";
    
    @Override
    public String getProject(){
        return project;
    }
    
    private static String buildTimeStamp = "2022-01-24T14:08:34Z";
    
    @Override
    public String getBuildTimeStamp(){
        return buildTimeStamp;
    }
    
    private static String copyright = "Example Vendor GmbH.";
    
    @Override
    public String getCopyright(){
        return copyright;
    }
    
    private static String mail = "office@vendor.example";
    
    @Override
    public String getMail(){
        return mail;
    }
         
    private static String version = "6.0.0";
    
    @Override
    public String getVersion(){
        return version;
    }
    
    private static String company = "Example Vendor GmbH.";
    
    @Override
    public String getCompany(){
        return company;
    }
         
    private static String buildHost = "jenkins 10.10.8.68";
    
    @Override
    public String getBuildHost(){
        return buildHost;
    }
     
    private static String buildNumber = "30";
    
    @Override
    public String getBuildNumber(){
        return buildNumber;
    }
    
    private static String home = "http://www.vendor.example";
    
    @Override
    public String getHome(){
        return home;
    }
    
    /**
     * Shows the release information as text with "-t",
     * otherwise in the info viewer.
     */
    public static void main( String[] args ) throws Exception{
        // Text mode is chosen only when the first argument is exactly "-t"; with no arguments or
        // any other first argument the viewer opens, and further arguments are ignored.
        if( args.length != 0 && args[0].equals("-t") ){
          // The viewer is given the class rather than an instance and reads the release
          // information from it.
          JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
          view.showText();
        }
        else{
          JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
          view.showInfo();
        }
    }
    
}
