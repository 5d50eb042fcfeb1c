/*
 * Supplies fixed release details for the project through one instance getter per value, each
 * returning a private static field set at class initialisation. main passes this class to
 * JReleaseInfoViewer and asks it for either the info view or the text view.
 */
package com.lanbelor.releaseinfo.samlartifactclient;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

/**
 * This class keeps information about application release.
 */
public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo {

	//******************** ReleaseInfo Implementation ********************//

	private static java.util.Date buildDate = new java.util.Date(1642588878529L);

	/**
	 * Every call returns the same static Date object. java.util.Date is mutable, so a caller that
	 * changes it also changes what every later call returns.
	 */
	public java.util.Date getBuildDate() {
		return buildDate;
	}

	private static java.lang.String project = "SamlArtifactClient";

	public java.lang.String getProject() {
		return project;
	}

	private static java.lang.String buildTimeStamp = "2022-01-19T10:37:42Z";

	public java.lang.String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static java.lang.String copyright = "Example Vendor GmbH.";

	public java.lang.String getCopyright() {
		return copyright;
	}

	private static java.lang.String mail = "office@vendor.example";

	public java.lang.String getMail() {
		return mail;
	}

	private static java.lang.String version = "6.0.0";

	public java.lang.String getVersion() {
		return version;
	}

	private static java.lang.String company = "Example Vendor GmbH.";

	public java.lang.String getCompany() {
		return company;
	}

	private static java.lang.String buildHost = "jenkins 203.0.113.68";

	public java.lang.String getBuildHost() {
		return buildHost;
	}

	private static java.lang.String buildNumber = "484";

	public java.lang.String getBuildNumber() {
		return buildNumber;
	}

	private static java.lang.String home = "http://www.vendor.example";

	public java.lang.String getHome() {
		return home;
	}

	/**
	 * Only a first argument that equals "-t" exactly (case-sensitive) selects showText. No
	 * arguments, or any other first argument, selects showInfo. Arguments after the first are
	 * ignored. Both branches give the viewer the class object, not an instance.
	 */
	public static void main(String args[]) throws Exception {
		if (args.length == 0 || !args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
