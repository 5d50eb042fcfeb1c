package com.lanbelor.releaseinfo.a2r2dtos;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

/**
 * <p>
 * Information about this build.
 * </p>
 *
 */
public class AppReleaseInfo extends ReleaseInfo
{

    /**
     * This one Date object is shared by every instance and every caller of getBuildDate. A caller
     * that changes it changes the build date reported everywhere.
     */
    private static java.util.Date buildDate = new java.util.Date(1642588778455L);
    /**
     * Gets the date and time when this class was built.
     *
     * @return build date
     */
    public java.util.Date getBuildDate() { return buildDate; }

    private static java.lang.String project = "A2R2DTOs";
    /**
     * Gets the project name.
     *
     * @return name of the project
     */
    public java.lang.String getProject() { return project; }

    /**
     * This is kept apart from buildDate, so changing one does not update the other.
     */
    private static java.lang.String buildTimeStamp = "2022-01-19T10:37:42Z";
    /**
     * Gets the timestamp about the moment when building the software.
     *
     * @return build time stamp
     * 
     * @see ReleaseInfo#getBuildTimeStamp()
     */
    public java.lang.String getBuildTimeStamp() { return buildTimeStamp; }

    private static java.lang.String copyright = "Example Vendor Ltd.";
    /**
     * Gets copyright information of your software.
     *
     * @return copyright
     */
    public java.lang.String getCopyright() { return copyright; }

    private static java.lang.String mail = "office@example-vendor.example";
    /**
     * Gets an e-mail adress for your application.
     *
     * @return e-mail address
     */
    public java.lang.String getMail() { return mail; }

    private static java.lang.String version = "6.0.0";
    /**
     * Gets the version number.
     *
     * @return version number
     */
    public java.lang.String getVersion() { return version; }

    private static java.lang.String company = "Example Vendor Ltd.";
    /**
     * Gets the name of the company or organization distributing your project.
     *
     * @return distributor
     */
    public java.lang.String getCompany() { return company; }

    private static java.lang.String buildHost = "jenkins 10.10.8.68";
    /**
     * Gets the host name of the machine on which the software was built.
     *
     * @return build host
     */
    public java.lang.String getBuildHost() { return buildHost; }

    /**
     * This is held as a String, so build numbers compare as text and not as numbers.
     */
    private static java.lang.String buildNumber = "484";
    /**
     * Gets a build number for this build
     *
     * @return build number
     */
    public java.lang.String getBuildNumber() { return buildNumber; }

    private static java.lang.String home = "http://www.example-vendor.example";
    /**
     * Adress of your project's Internet home page
     *
     * @return home page
     */
    public java.lang.String getHome() { return home; }

    /**
     * Demo program to display available release information.
     *
     * @param args command line arguments
     *
     * @throws Exception if something unexpected happens.
     *
     */
    public static void main ( String[] args ) throws Exception
    {
        // Only an exact "-t" as the first argument selects showText. No arguments, or any other
        // first argument such as "-T" or "--t", selects showInfo. Further arguments are ignored.
        if ( args.length == 0 || !args[0].equals("-t") )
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
