/*
 * Supplies fixed release metadata for one build: each value sits in a static field and is returned
 * by a getter overriding ReleaseInfo. The main method hands this class to JReleaseInfoViewer,
 * which prints the details as text or shows the info view, depending on the first argument.
 */
package com.lanbelor.releaseinfo.ehrbase;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * Held as milliseconds since the epoch and set independently of buildTimeStamp; nothing here
     * derives one from the other.
     */
    private static Date   buildDate      = new Date( 1642588820297L );

    @Override
    public Date getBuildDate()        { return buildDate; }
    
    private static String project        = "EhrBase";

    @Override
    public String getProject() { return project; }

    /**
     * A preformatted UTC string returned unchanged, not computed from buildDate.
     */
    private static String buildTimeStamp = "2022-01-19T10:37:42Z";

    @Override
    public String getBuildTimeStamp() { return buildTimeStamp; }

    private static String copyright      = "Example Vendor GmbH.";

    @Override
    public String getCopyright()      { return copyright; }

    private static String mail           = "office@vendor.example";

    @Override
    public String getMail()           { return mail; }

    private static String version        = "6.0.0";

    @Override
    public String getVersion() { return version; }

    private static String company        = "Example Vendor GmbH.";

    @Override
    public String getCompany()           { return company; }

    private static String buildHost      = "jenkins 10.10.8.68";

    @Override
    public String getBuildHost()      { return buildHost; }

    private static String buildNumber    = "484";

    @Override
    public String getBuildNumber()    { return buildNumber; }

    private static String home           = "http://www.vendor.example";

    @Override
    public String getHome() { return home; }
    
    public static void main( String[] args ) throws Exception {
        // The length check runs first, so args[0] is never read on an empty array; no arguments,
        // or any first argument other than "-t", selects the info view.
        if( ( args.length != 0 ) && args[0].equals( "-t" )) {
            // The viewer is given the class itself, not an instance.
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showText();
        }
        else {
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showInfo();
        }
    }
}
