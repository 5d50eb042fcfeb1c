/*
 * Abstract set of build metadata getters without state of its own; JReleaseInfoViewer instantiates
 * a subclass and prints every value.
 */
package com.lanbelor.releaseinfo;

import java.util.Date;

/**
 * Release information of a part: every part's generated AppReleaseInfo extends this class and
 * returns its fixed values through these getters.
 */
public abstract class ReleaseInfo {

    /**
     * The only value that is not a string; the viewer prints it through Date.toString.
     */
    public abstract Date getBuildDate();

    public abstract String getProject();

    public abstract String getBuildTimeStamp();

    public abstract String getCopyright();

    public abstract String getMail();

    public abstract String getVersion();

    public abstract String getCompany();

    public abstract String getBuildHost();

    public abstract String getBuildNumber();

    public abstract String getHome();
}
