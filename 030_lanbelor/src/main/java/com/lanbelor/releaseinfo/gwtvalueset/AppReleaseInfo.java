package com.lanbelor.releaseinfo.gwtvalueset;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
* Class to hold ReleaseInfo data
*/
public class AppReleaseInfo extends ReleaseInfo {

		/**
		 * ReleaseInfo for the value <code>JBuildDate</code>
		 */
		private static Date buildDate = new Date( 1643033537236L );
		/**
		 * ReleaseInfo for the value <code>JBuildDate</code>
		 */ 
		public Date getBuildDate(){
			// Every caller receives the same static Date object, so changing it alters what later
			// calls return.
			return buildDate;
		}
		
		/**
		 * ReleaseInfo for the value <code>JProject</code>
		 */
		private static String project = "GwtValueSet";
		/**
		 * ReleaseInfo for the value <code>JProject</code>
		 */ 
		public String getProject(){
			return project;
		}
		
		/**
		 * ReleaseInfo for the value <code>JBuildTimeStamp</code>
		 */
		private static String buildTimeStamp = "2022-01-24T14:08:34Z";
		/**
		 * ReleaseInfo for the value <code>JBuildTimeStamp</code>
		 */ 
		public String getBuildTimeStamp(){
			// This text is kept separately from buildDate, and nothing here keeps the two in step.
			return buildTimeStamp;
		}
		
		/**
		 * ReleaseInfo for the value <code>JCopyright</code>
		 */
		private static String copyright = "Vendor GmbH.";
		/**
		 * ReleaseInfo for the value <code>JCopyright</code>
		 */ 
		public String getCopyright(){
			return copyright;
		}
		
		/**
		 * ReleaseInfo for the value <code>JMail</code>
		 */
		private static String mail = "office@vendor.example";
		/**
		 * ReleaseInfo for the value <code>JMail</code>
		 */ 
		public String getMail(){
			return mail;
		}
		
		/**
		 * ReleaseInfo for the value <code>JVersion</code>
		 */
		private static String version = "6.0.0";
		/**
		 * ReleaseInfo for the value <code>JVersion</code>
		 */ 
		public String getVersion(){
			return version;
		}
		
		/**
		 * ReleaseInfo for the value <code>JCompany</code>
		 */
		private static String company = "Vendor GmbH.";
		/**
		 * ReleaseInfo for the value <code>JCompany</code>
		 */ 
		public String getCompany(){
			return company;
		}
		
		/**
		 * ReleaseInfo for the value <code>JBuildHost</code>
		 */
		private static String buildHost = "jenkins 10.10.8.68";
		/**
		 * ReleaseInfo for the value <code>JBuildHost</code>
		 */ 
		public String getBuildHost(){
			return buildHost;
		}
		
		/**
		 * ReleaseInfo for the value <code>JBuildNumber</code>
		 */
		private static String buildNumber = "30";
		/**
		 * ReleaseInfo for the value <code>JBuildNumber</code>
		 */ 
		public String getBuildNumber(){
			// The build number stays a String and is never parsed.
			return buildNumber;
		}
		
		/**
		 * ReleaseInfo for the value <code>JHome</code>
		 */
		private static String home = "http://www.vendor.example";
		/**
		 * ReleaseInfo for the value <code>JHome</code>
		 */ 
		public String getHome(){
			return home;
		}
		
	/**
	* Shows the release info, as plain text when the first argument is "-t"
	* @param args command line arguments
	*/
	public static void main( String[] args ) throws Exception {
	// The length check must come first: with no arguments, && skips args[0] and so avoids an index
	// error. Only an exact, case-sensitive "-t" in first position selects text output, and any
	// further arguments are ignored.
	if (( args.length != 0 ) && ( args[ 0 ].equals( "-t" ))) {
		JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
		view.showText();	
	}
	else {
		// Every other case, including no arguments, shows the info view; the viewer gets the class
		// object, not an instance.
		JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
		view.showInfo();
	}
	}
	
}
