/*
 * Supplies fixed release metadata for one project by overriding the ReleaseInfo getters, each of
 * which returns a static field set in the source. The main method builds a JReleaseInfoViewer over
 * this class and either prints text output or shows the info view, depending on its first
 * argument.
 */
package com.lanbelor.releaseinfo.hpdsourceebp;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * Date(long) takes milliseconds since the epoch, so this value is fixed in the source and not
	 * read at run time.
	 */
	private static Date buildDate = new Date(1642588876256l);

	@Override
	public Date getBuildDate() {
		return buildDate;
	}

	private static String project = "HpdSourceEBP";

	@Override
	public String getProject() {
		return project;
	}

	/**
	 * Kept as a separate string and not derived from buildDate.
	 */
	private static String buildTimeStamp = "2022-01-19T10:37:42Z";

	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Example Vendor GmbH.";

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

	private static String company = "Example Vendor GmbH.";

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

	static public void main(String[] args) throws Exception {
		JReleaseInfoViewer view;
		// The length check comes first so args[0] is read only when an argument exists. With no
		// arguments or with "-x", the code reaches showInfo; only an exact "-t" gives text output.
		if ((args.length == 0) || !args[0].equals("-t"))
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
		else {// Text based release info output
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
			// Returning here keeps showInfo from also running after the text output.
			return;
		}
		view.showInfo();
	}
}
