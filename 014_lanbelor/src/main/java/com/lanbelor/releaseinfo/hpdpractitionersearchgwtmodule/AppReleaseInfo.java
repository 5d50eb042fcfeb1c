/*
 * Holds fixed release metadata for one project in static fields, each returned by an instance
 * getter, and offers a command-line entry that passes this class to JReleaseInfoViewer for
 * display. A first argument of "-t" selects the text view; any other argument, or none, selects
 * showInfo.
 */
package com.lanbelor.releaseinfo.hpdpractitionersearchgwtmodule;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

		/**
		 * The date is given as epoch milliseconds and is separate from buildTimeStamp; nothing
		 * here checks that the two agree.
		 */
		private static Date buildDate = new Date(  1643034087365L );

		public Date getBuildDate(){
			return buildDate;
		}
		
		private static String project = "HpdPractitionerSearchGwtModule";

		public String getProject(){
			return project;
		}
		
		private static String buildTimeStamp = "2022-01-24T14:08:34Z";

		public String getBuildTimeStamp(){
			return buildTimeStamp;
		}
		
		private static String copyright = "Example Vendor";

		public String getCopyright(){
			return copyright;
		}
		
		private static String mail = "office@vendor.example";

		public String getMail(){
			return mail;
		}
		
		private static String version = "6.0.0";

		public String getVersion(){
			return version;
		}
		
		private static String company = "Example Vendor";

		public String getCompany(){
			return company;
		}
		
		private static String buildHost = "jenkins 10.10.8.68";

		public String getBuildHost(){
			return buildHost;
		}
		
		private static String buildNumber = "30";

		public String getBuildNumber(){
			return buildNumber;
		}
		
		private static String home = "http://www.vendor.example";

		public String getHome(){
			return home;
		}
		
	
	public static void main(String[] args) throws Exception {
		// Checking the length first means args[0] is read only when an argument exists, so an
		// empty array falls to showInfo instead of throwing ArrayIndexOutOfBoundsException.
		if ( args.length != 0 
			&& args[0].equals("-t") ) {
			new JReleaseInfoViewer( AppReleaseInfo.class ).showText();
		} else {
			new JReleaseInfoViewer( AppReleaseInfo.class ).showInfo();
		}
		
	}
}
