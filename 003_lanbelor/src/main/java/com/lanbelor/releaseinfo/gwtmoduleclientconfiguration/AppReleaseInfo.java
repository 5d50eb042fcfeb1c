/*
 * Supplies fixed release metadata for one build by overriding each ReleaseInfo getter to return a
 * private static constant. The main method hands this class to JReleaseInfoViewer, which shows the
 * information either in its viewer or as plain text.
 */
package com.lanbelor.releaseinfo.gwtmoduleclientconfiguration;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * Created once when the class loads, so every call returns this same Date instance.
	 */
	private static Date buildDate= new Date(1643033333187L);
	@Override
	public Date getBuildDate() {
		return buildDate;
	}
	private static String project = "GwtModuleClientConfiguration";
	@Override
	public String getProject() {
		return project;
	}
	/**
	 * Kept as its own string rather than derived from buildDate.
	 */
	private static String buildTimeStamp = "2022-01-24T14:08:34Z";
	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}
	private static String copyright = "Example Company Ltd.";
	@Override
	public String getCopyright() {
		return copyright;
	}
	private static String mail = "info@example-company.example";
	@Override
	public String getMail() {
		return mail;
	}
	private static String version = "6.0.0";
	@Override
	public String getVersion() {
		return version;
	}
	private static String company = "Example Company Ltd.";
	@Override
	public String getCompany() {
		return company;
	}
	private static String buildHost = "jenkins 10.10.8.68";
	@Override
	public String getBuildHost() {
		return buildHost;
	}
	private static String buildNumber = "30";
	@Override
	public String getBuildNumber() {
		return buildNumber;
	}
	private static String home = "http://www.example-company.example";
	@Override
	public String getHome() {
		return home;
	}
	

    /**
     * 
     * Shows the release information; with "-t" as plain text for script processing.
     */
    public static void main(String[] args) throws Exception
    {
    	// With no arguments, or any first argument other than exactly "-t", the viewer path runs;
    	// the match is case-sensitive, so "-T" also opens the viewer, and later arguments are
    	// ignored.
    	if (args.length == 0 || ! args[0].equals("-t"))
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
        else
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
    }

}
