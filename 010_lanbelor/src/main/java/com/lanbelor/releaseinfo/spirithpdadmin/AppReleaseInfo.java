/*
 * Supplies fixed build and release metadata through getters backed by static constants. Its main
 * method hands this class to JReleaseInfoViewer, which shows the data either as text or in the
 * viewer.
 */
package com.lanbelor.releaseinfo.spirithpdadmin;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
/**
 * The Date constructor reads the long literal as milliseconds since the Unix epoch. The getter
 * returns this one shared instance, so a caller that modifies it changes it for every other
 * caller.
 */
private static Date buildDate = new Date( 1643034339156l);
public Date getBuildDate() {return buildDate;}

private static String project = "SpiritHPDAdmin";
public String getProject() {return project;}

private static String buildTimeStamp = "2022-01-24T14:24:48Z";
public String getBuildTimeStamp() {return buildTimeStamp;}

private static String copyright = "Example Vendor GmbH.";
public String getCopyright() {return copyright;}

private static String mail = "office@vendor.example";
public String getMail() {return mail;}

private static String version = "6.0.0";
public String getVersion() {return version;}

private static String company = "Example Vendor GmbH.";
public String getCompany() {return company;}

private static String buildHost = "jenkins 203.0.113.68";
public String getBuildHost() {return buildHost;}

private static String buildNumber = "36";
public String getBuildNumber() {return buildNumber;}

private static String home = "http://www.vendor.example";
public String getHome() {return home;}

/**
Shows the release info as text when called with "-t", otherwise in the viewer.
 @param args String [](may be empty)
 @throws Exception 
*/
public static void main(  String [] args) throws Exception {
 // The length check runs first, so an empty argument array falls through to the viewer instead of
 // throwing. The match is exact, so "-T" or " -t" also opens the viewer, and any later arguments
 // are ignored.
 if(( args.length != 0) && (args[ 0].equals(   "-t"))){ JReleaseInfoViewer view = new JReleaseInfoViewer(   AppReleaseInfo.class); view.showText(); }
 else {
	JReleaseInfoViewer view = new JReleaseInfoViewer(   AppReleaseInfo.class); view.showInfo();
	 }
}
}
