/*
 * Holds fixed release metadata for one project as static values, each returned unchanged by an
 * instance getter. The main method hands this class to JReleaseInfoViewer, which then shows the
 * information either as text or in its viewer, depending on the first command-line argument.
 */
package com.lanbelor.releaseinfo.usermanagement;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	/**
	 * The Date is built from a millisecond count since the epoch; being static, every instance's
	 * getBuildDate returns this same object.
	 */
	private static Date buildDate = new Date(1642588866411L);
	
	public Date getBuildDate() {
	  return AppReleaseInfo.buildDate;
	}
	private static String project = "UserManagement";
	
	public String getProject() {
	  return AppReleaseInfo.project;
	}
	private static String buildTimeStamp = "2022-01-19T10:37:42Z";
	
	public String getBuildTimeStamp() {
	  return AppReleaseInfo.buildTimeStamp;
	}
	private static String copyright = "Example Software GmbH.";
	
	public String getCopyright() {
	  return AppReleaseInfo.copyright;
	}
	private static String mail = "office@company.example";
	
	public String getMail() {
	  return AppReleaseInfo.mail;
	}
	private static String version = "6.0.0";
	
	public String getVersion() {
	  return AppReleaseInfo.version;
	}
	private static String company = "Example Software GmbH.";
	
	public String getCompany() {
	  return AppReleaseInfo.company;
	}
	private static String buildHost = "jenkins 203.0.113.68";
	
	public String getBuildHost() {
	  return AppReleaseInfo.buildHost;
	}
	private static String buildNumber = "484";
	
	public String getBuildNumber() {
	  return AppReleaseInfo.buildNumber;
	}
	private static String home = "http://www.company.example";
	
	public String getHome() {
	  return AppReleaseInfo.home;
	}

	/**
	 * Shows the release info as text when called with "-t", otherwise in the viewer.
	 * 
	 * @see JReleaseInfoViewer
	 */
	public static void main(String[] args) throws Exception {
		// The length test runs first, so args[0] is never read on an empty array; only the first
		// argument counts, and the "-t" match is case-sensitive.
		if ((args.length != 0) && args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}

		else {
			// Any other first argument, or none at all, ends up here.
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}

	}
}
