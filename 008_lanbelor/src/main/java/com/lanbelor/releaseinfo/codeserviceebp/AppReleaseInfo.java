/*
 * Supplies fixed build metadata by overriding each ReleaseInfo getter to return a private static
 * constant set at class load, so all instances share the same values. The main method passes the
 * class object, not an instance, to JReleaseInfoViewer, which shows the data with showText when
 * the first argument is "-t" and with showInfo otherwise.
 */
package com.lanbelor.releaseinfo.codeserviceebp;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Build information file.
 *
 */
public class AppReleaseInfo extends ReleaseInfo
{
    /**
     * Milliseconds since the epoch, as the Date constructor takes them; getBuildTimeStamp returns
     * the separate textual buildTimeStamp.
     */
    private static Date buildDate = new Date(1642588926076L);
    @Override
    public java.util.Date getBuildDate(){ return buildDate;  }

    private static String project = "CodeServiceEBP";
    @Override
    public String getProject(){ return project;  }

    private static String buildTimeStamp = "2022-01-19T10:37:42Z";
    @Override
    public String getBuildTimeStamp(){ return buildTimeStamp;  }

    private static String copyright = "Example Vendor GmbH.";
    @Override
    public String getCopyright(){ return copyright;  }

    private static String mail = "office@vendor.example";
    @Override
    public String getMail(){ return mail;  }

    private static String version = "6.0.0";
    @Override
    public String getVersion(){ return version;  }

    private static String company = "Example Vendor GmbH.";
    @Override
    public String getCompany(){ return company;  }

    private static String buildHost = "jenkins 10.10.8.68";
    @Override
    public String getBuildHost(){ return buildHost;  }

    private static String buildNumber = "484";
    @Override
    public String getBuildNumber(){ return buildNumber;  }

    private static String home = "http://www.vendor.example";
    @Override
    public String getHome(){ return home;  }

    public static void main(String[] args) throws Exception 
    {
        // The length test comes first so args[0] is never read from an empty array; the match is
        // exact and case-sensitive, so "-T" leads to showInfo.
        if (args.length != 0 && args[0].equals("-t"))
        {
            JReleaseInfoViewer viewer = new JReleaseInfoViewer(AppReleaseInfo.class);
            viewer.showText();
        }
        else
        {
            JReleaseInfoViewer viewer = new JReleaseInfoViewer(AppReleaseInfo.class);
            viewer.showInfo();
        }
    }
}
