/*
 * Holds fixed release metadata in private static fields and returns each one through a getter that
 * overrides ReleaseInfo, so every instance reports the same values. The main method passes this
 * class's Class object to JReleaseInfoViewer and chooses between its showInfo and showText calls
 * based on the command-line arguments.
 */
package com.lanbelor.releaseinfo.gwtlogin;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

public class AppReleaseInfo extends ReleaseInfo {

	// BUILD_DATE

	private static java.util.Date buildDate = new java.util.Date(1643033640038L);

	@Override
	public java.util.Date getBuildDate() {
		return buildDate;
	}
	// PROJECT

	private static String project = "GwtLogin";

	@Override
	public String getProject() {
		return project;
	}
	// BUILD_TIME_STAMP

	private static String buildTimeStamp = "2022-01-24T14:08:34Z";

	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}
	// COPYRIGHT

	private static String copyright = "Acme Software Ltd.";

	@Override
	public String getCopyright() {
		return copyright;
	}
	// MAIL

	private static String mail = "office@acme-software.example";

	@Override
	public String getMail() {
		return mail;
	}
	// VERSION

	private static String version = "6.0.0";

	@Override
	public String getVersion() {
		return version;
	}
	// COMPANY

	private static String company = "Acme Software Ltd.";

	@Override
	public String getCompany() {
		return company;
	}
	// BUILD_HOST

	private static String buildHost = "jenkins 10.10.8.68";

	@Override
	public String getBuildHost() {
		return buildHost;
	}
	// BUILD_NUMBER

	private static String buildNumber = "30";

	@Override
	public String getBuildNumber() {
		return buildNumber;
	}
	// HOME

	private static String home = "http://www.acme-software.example";

	@Override
	public String getHome() {
		return home;
	}

	public static void main(String[] args) throws Exception {

		// Text mode is picked only when the first argument is exactly -t, compared
		// case-sensitively; no arguments, or a first argument such as -T, falls through to
		// showInfo.
		if (args.length == 0 || !args[0].equals("-t")) {

			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();

		} else {

			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
