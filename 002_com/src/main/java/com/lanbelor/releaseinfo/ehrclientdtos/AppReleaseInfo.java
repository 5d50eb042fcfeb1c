package com.lanbelor.releaseinfo.ehrclientdtos;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Release information of the EhrClientDTOs build.
 */

public class AppReleaseInfo extends ReleaseInfo
{

    public AppReleaseInfo()
    {
        super();
    }



    /**
     * Project for this application releaseinfo.<br>
     *
     */
    private static String project = "EhrClientDTOs";

    @Override public String getProject()
    {
        return project;
    }


    /**
     * BuildDate specifies timeStamp for the compilation.<br>
     *
     */
    private static Date buildDate = new Date(1642588774181L);

    /**
     * Returns the static Date itself, not a copy, so a caller that modifies it changes the build
     * date that every later caller sees.
     */
    @Override public Date getBuildDate()
    {
        return buildDate;
    }

    /**
     * Build timestamp in iso-format (UTC-date) specifies timeStamp for the compilation.<br>
     *
     */
    private static String buildTimeStamp = "2022-01-19T10:37:42Z";

    /**
     * Kept separately from buildDate; nothing in this class keeps the two values in step.
     */
    @Override public String getBuildTimeStamp()
    {
        return buildTimeStamp;
    }

    /**
     * Application version
     *
     */
    private static String version = "6.0.0";

    @Override public String getVersion()
    {
        return version;
    }

    /**
     * Company name.
     *
     */
    private static String company = "Example Vendor Ltd.";

    @Override public String getCompany()
    {
        return company;
    }

    /**
     * Home for this application downloadings and further informat.
     */
    private static String home = "http://www.vendor.example";

    @Override public String getHome()
    {
        return home;
    }
    /**
     * Mail for this application releaseinfo.
     */
    private static String mail = "office@vendor.example";

    @Override public String getMail()
    {
        return mail;
    }
    /**
     * Contains the whole text sign copyright for manufacturer.
     */
    private static String copyright = "Example Vendor Ltd.";

    @Override public String getCopyright()
    {
        return copyright;
    }


    /**
     * Build host specifies unique id the builder is working on. Could be sometimes ip-address or c-name.<br>
     *
     */
    private static String buildHost = "jenkins 10.10.8.68";

    @Override public String getBuildHost()
    {
        return buildHost;
    }


    /**
     * ID for builder, maybe counted like jenkins-ID.
     *
     */
    private static String buildNumber = "484";

    @Override public String getBuildNumber()
    {
        return buildNumber;
    }

     /** Shows the release info; with "-t" it is shown as text.
     *
     * @param args the command line arguments */
    public static void main(java.lang.String[] args) throws Exception
    {
        // The length check runs first, so starting with no arguments never reads args[0]. Only an
        // exact, case-sensitive "-t" as the first argument selects the text view. Any other first
        // argument, or none, falls through to showInfo.
        if((args.length != 0) && args[0].equals("-t"))
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }




}
