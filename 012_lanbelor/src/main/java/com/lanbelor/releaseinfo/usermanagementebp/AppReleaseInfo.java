/*
 * Supplies fixed release metadata for one project by overriding the ReleaseInfo getters, each of
 * which returns a static value set when the class loads. The main method passes this class to
 * JReleaseInfoViewer, which shows the values either as text or through showInfo, depending on the
 * first argument.
 */
package com.lanbelor.releaseinfo.usermanagementebp;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{

    /**
     * Built once from a fixed millisecond count, so every call returns this same Date object.
     */
    private static Date buildDate = new Date(1642588869147L);
    @Override
    public Date getBuildDate()
    {
        return buildDate;
    }

    private static String project = "UserManagementEBP";
    @Override
    public String getProject()
    {
        return project;
    }

    private static String buildTimeStamp = "2022-01-19T10:37:42Z";
    @Override
    public String getBuildTimeStamp()
    {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor Inc.";
    @Override
    public String getCopyright()
    {
        return copyright;
    }

    private static String mail = "office@example-vendor.example";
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

    private static String company = "Example Vendor Inc.";
    @Override
    public String getCompany()
    {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";
    @Override
    public String getBuildHost()
    {
        return buildHost;
    }

    private static String buildNumber = "484";
    @Override
    public String getBuildNumber()
    {
        return buildNumber;
    }

    private static String home = "http://www.example-vendor.example";
    @Override
    public String getHome()
    {
        return home;
    }

    public static void main(String[] args) throws Exception {
        // Only an exact first argument of "-t" selects text output. No arguments, or any other
        // first argument, goes to showInfo. The length check comes first so that args[0] is never
        // read from an empty array.
        if(args.length != 0 && args[0].equals("-t"))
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
