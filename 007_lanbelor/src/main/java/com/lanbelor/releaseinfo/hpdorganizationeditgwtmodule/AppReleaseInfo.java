package com.lanbelor.releaseinfo.hpdorganizationeditgwtmodule;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	
	
	
	
	
	/**
	 * Every call to getBuildDate returns this same mutable Date, so a change made by one caller is
	 * seen by all later callers.
	 */
	private static Date buildDate = new Date(1643033657439L);

	/**
	 * This gets the value of BuildDate
	 * @return 	Returns the BuildDate
	 */
	@Override
	public Date getBuildDate() 
	{
		return buildDate;
	}
	
	private static String project = "HpdOrganizationEditGwtModule";

	/**
	 * This gets the value of Project
	 * @return 	Returns the Project
	 */
	@Override
	public String getProject() 
	{
		return project;
	}
	
	/**
	 * This is held as a separate literal, and nothing here derives it from buildDate.
	 */
	private static String buildTimeStamp = "2022-01-24T14:08:34Z";

	/**
	 * This gets the value of BuildTimeStamp
	 * @return 	Returns the BuildTimeStamp
	 */
	@Override
	public String getBuildTimeStamp() 
	{
		return buildTimeStamp;
	}
	
	private static String copyright = "Example Software GmbH.";

	/**
	 * This gets the value of copyright
	 * @return 	Returns the copyright
	 */
	@Override
	public String getCopyright() 
	{
		return copyright;
	}
	
	private static String mail = "office@company.example";

	/**
	 * This gets the value of mail
	 * @return 	Returns the mail
	 */
	@Override
	public String getMail() 
	{
		return mail;
	}
	
	private static String version = "6.0.0";

	/**
	 * This gets the value of version
	 * @return 	Returns the version
	 */
	@Override
	public String getVersion() 
	{
		return version;
	}
	
	private static String company = "Example Software GmbH.";

	/**
	 * This gets the value of company
	 * @return 	Returns the company
	 */
	@Override
	public String getCompany() 
	{
		return company;
	}
	
	private static String buildHost = "jenkins 10.10.8.68";

	/**
	 * This gets the value of BuildHost
	 * @return 	Returns the BuildHost
	 */
	@Override
	public String getBuildHost() 
	{
		return buildHost;
	}
	
	/**
	 * The build number is kept as a String, not a number.
	 */
	private static String buildNumber = "30";

	/**
	 * This gets the value of BuildNumber
	 * @return 	Returns the BuildNumber
	 */
	@Override
	public String getBuildNumber() 
	{
		return buildNumber;
	}
	
	private static String home = "http://www.company.example";

	/**
	 * This gets the value of home
	 * @return 	Returns the home
	 */
	@Override
	public String getHome() 
	{
		return home;
	}
	
	


    public static void main(final String[] args) throws Exception 
    {
        // The length check keeps args[0] from being read when no argument is given. Only the first
        // argument is looked at: "-t" selects showText, while no argument or anything else selects
        // showInfo.
        if ((args.length != 0) && (args[0].equals("-t")))
        {
            // The viewer is given the class, not an instance.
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
