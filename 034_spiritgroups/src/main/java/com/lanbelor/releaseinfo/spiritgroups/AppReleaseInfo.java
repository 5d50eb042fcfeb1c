/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * constant, and offers a main entry point that passes this class to JReleaseInfoViewer for
 * display. Since every value is static and never reassigned, all instances report the same data.
 */
package com.lanbelor.releaseinfo.spiritgroups;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	/**
	 * Built from a millisecond epoch count, independent of the buildTimeStamp string; nothing in
	 * this class keeps the two consistent.
	 */
	private static Date buildDate = new Date(1642588746247L);

	@Override
	public java.util.Date getBuildDate() {
		return buildDate;
	}

	private static String project = "SpiritGroups";

	@Override
	public String getProject() {
		return project;
	}

	private static String buildTimeStamp = "2022-01-19T10:37:42Z";

	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Example Software GmbH.";

	@Override
	public String getCopyright() {
		return copyright;
	}

	private static String mail = "office@company.example";

	@Override
	public String getMail() {
		return mail;
	}

	private static String version = "6.0.0";

	@Override
	public String getVersion() {
		return version;
	}

	private static String company = "Example Software GmbH.";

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

	private static String home = "http://www.company.example";

	@Override
	public String getHome() {
		return home;
	}

	public static void main(String[] args) throws Exception {
		JReleaseInfoViewer view;
		// The length check runs first so empty args never index args[0]; any first argument other
		// than exactly "-t" selects showInfo.
		if (args.length == 0 || !args[0].equals("-t")) {
			// The viewer receives the class object, not an instance of it.
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		} else {
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
