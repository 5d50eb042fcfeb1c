/*
 * Supplies fixed release metadata for one build through getters, each returning a static constant,
 * and also serves as a command-line entry point that displays that metadata. main hands this class
 * to JReleaseInfoViewer, which shows the text form when the first argument is "-t" and the info
 * view otherwise.
 */
package com.lanbelor.releaseinfo.authorizationebp;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * java.util.Date reads this long literal as milliseconds since the epoch; the l suffix is
     * needed because the value is too large for an int.
     */
    private static Date buildDate = new Date(1643033368761l);
    public Date getBuildDate() {
    	return buildDate;
    }

	private static String project = "AuthorizationEBP";
	public String getProject() {
		return project;
	}

	private static String buildTimeStamp = "2022-01-24T14:08:34Z";
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Example Vendor GmbH.";
	public String getCopyright() {
		return copyright;
	}

	private static String mail = "office@vendor.example";
	public String getMail() {
		return mail;
	}

	private static String version = "6.0.0";
	public String getVersion() {
		return version;
	}

	private static String company = "Example Vendor GmbH.";
	public String getCompany() {
		return company;
	}

	private static String buildHost = "buildhost 203.0.113.68";
	public String getBuildHost() {
		return buildHost;
	}

	private static String buildNumber = "30";
	public String getBuildNumber() {
		return buildNumber;
	}

	private static String home = "http://www.vendor.example";
	public String getHome() {
		return home;
	}

	public static void main(String[] args) throws Exception {
		// Checking the length first avoids indexing an empty argument array; no argument, or any
		// first argument other than "-t", falls through to showInfo.
		if (args.length!=0 && args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(com.lanbelor.releaseinfo.authorizationebp.AppReleaseInfo.class);
			view.showText();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(com.lanbelor.releaseinfo.authorizationebp.AppReleaseInfo.class);
			view.showInfo();
		}
	}

}
