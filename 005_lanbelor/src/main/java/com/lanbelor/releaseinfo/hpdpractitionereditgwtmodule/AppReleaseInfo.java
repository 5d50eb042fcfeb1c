/*
 * Supplies fixed release metadata for one project by overriding each ReleaseInfo getter to return
 * a static field set when the class loads. main offers a command-line entry point that hands this
 * class to a JReleaseInfoViewer, choosing text or info display from the first argument.
 */
package com.lanbelor.releaseinfo.hpdpractitionereditgwtmodule;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo
    extends ReleaseInfo
{

    /**
     * The value is a millisecond count since the epoch, built once at class load, and every call
     * to getBuildDate returns this same instance.
     */
    private static Date buildDate = new Date( 1643033723495L );


    @Override
    public Date getBuildDate()
    {
        return buildDate;
    }

    private static String project = "HpdPractitionerEditGwtModule";


    @Override
    public String getProject()
    {
        return project;
    }

    private static String buildTimeStamp = "2022-01-24T14:08:34Z";


    @Override
    public String getBuildTimeStamp()
    {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor GmbH.";


    @Override
    public String getCopyright()
    {
        return copyright;
    }

    private static String mail = "office@vendor.example";


    @Override
    public String getMail()
    {
        return mail;
    }

    private static String version = "6.0.0";


    @Override
    public String getVersion()
    {
        return version;
    }

    private static String company = "Example Vendor GmbH.";


    @Override
    public String getCompany()
    {
        return company;
    }

    private static String buildHost = "jenkins 203.0.113.10";


    @Override
    public String getBuildHost()
    {
        return buildHost;
    }

    private static String buildNumber = "30";


    @Override
    public String getBuildNumber()
    {
        return buildNumber;
    }

    private static String home = "http://www.vendor.example";


    @Override
    public String getHome()
    {
        return home;
    }

    public static void main( String[] args )
        throws Exception
    {
        // Only an exact "-t" as the first argument selects text output; no arguments or any other
        // first argument falls through to showInfo. The length check runs first so an empty array
        // never reaches args[0].
        if ( ( args.length != 0 ) && ( args[0].equals( "-t" ) ) )
        {
            // The viewer receives the class object rather than an instance.
            JReleaseInfoViewer view = new JReleaseInfoViewer( com.lanbelor.releaseinfo.hpdpractitionereditgwtmodule.AppReleaseInfo.class );

            view.showText();
        }
        else
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer( com.lanbelor.releaseinfo.hpdpractitionereditgwtmodule.AppReleaseInfo.class );

            view.showInfo();
        }
    }
}
