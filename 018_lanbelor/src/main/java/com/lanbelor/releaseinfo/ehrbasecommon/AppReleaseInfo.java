package com.lanbelor.releaseinfo.ehrbasecommon;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
* This class provides information about the application.
*
* @see ReleaseInfo ReleaseInfo
* @see JReleaseInfoViewer JReleaseInfoViewer
*
*/

public class AppReleaseInfo extends ReleaseInfo
{


/**
* Gets the buildDate specifying the date
* of the creation of the build.
*
* @return        A <code>Date</code> object reflecting the
*                build date, does not return null.
*/
private static java.util.Date buildDate =
	new java.util.Date(1642588776555L);

/**
 * All instances share one static Date, built once from a millisecond count when the class loads.
 */
@Override
public java.util.Date getBuildDate()
{
	return buildDate;

}

/**
* Gets the project defining the application the
* binary build belongs to.
*
* @return        A <code>String</code> specifying the project,
*                does not return null.
*/
private static String project =
	"EhrBaseCommon";

@Override
public String getProject()
{
	return project;

}

/**
* Disclaims a time stamp of construction in the format
* defined by ISO 8601.
*
* @return        A <code>String</code> reflecting the
*                build time stamp, does not return null.
*/
private static String buildTimeStamp =
	"2022-01-19T10:37:42Z";;

@Override
public String getBuildTimeStamp()
{
	// The stamp is returned exactly as stored and never parsed, so its ISO 8601 form rests on the
	// literal alone.
	return buildTimeStamp;

}

/**
* Disclaims a copyright notice for both the
* binary and any included source code.
*
* @return        A <code>String</code> reflecting the
*                copyright disclaimer, does not return null.
*/
private static String copyright =
	"Example Vendor Ltd.";

@Override
public String getCopyright()
{
	return copyright;

}

/**
* Gets the contact mail address of the vendor of the software.
*
* @return        A <code>String</code> specifying the contact mail address,
*                does not return null.
*/
private static String mail =
	"office@vendor.example";

@Override
public String getMail()
{
	return mail;

}

/**
* Gets the version of the release the binary belongs to.
*
* @return        A <code>String</code> specifying the version,
*                does not return null.
*/
private static String version =
	"6.0.0";

@Override
public String getVersion()
{
	return version;

}

/**
* Gets the name of the company constructing the binary.
*
* @return        A <code>String</code> specifying the manufacturer,
*                does not return null.
*/
private static String company =
	"Example Vendor Ltd.";

@Override
public String getCompany()
{
	return company;

}

/**
* Returns a <code>String</code> specifying the network name of host
* which has been used to produce the binary build.
*
* @return        A <code>String</code> specifying the build host,
*                does not return null.
*/
private static String buildHost =
	"jenkins 203.0.113.68";

@Override
public String getBuildHost()
{
	return buildHost;

}

/**
* Get the provisional build number.
*
* @return        <code>String</code> representation of the build number.
*/
private static String buildNumber =
	"484";

@Override
public String getBuildNumber()
{
	// The build number stays a String, so callers needing a number must parse it themselves.
	return buildNumber;

}

/**
* Get the home page url.
*
* @return        <code>String</code> representation of the home page url.
*
*/
private static String home =
	"http://www.vendor.example";

@Override
public String getHome()
{
	return home;

}

/**
* Outputs the release info. If the first command line argument is
* <code>-t</code> the text version is displayed, other wise a window
* is opened.
*
*/
public static void main(String[] args) throws Exception
{
	// Only the first argument is examined, and it must equal "-t" exactly, case included. The
	// length test comes first so an empty array never reaches args[0]; with no arguments the
	// window is shown.
	if(args.length == 0 || !args[0].equals("-t"))
	{
		JReleaseInfoViewer view =
			new JReleaseInfoViewer( AppReleaseInfo.class );
		view.showInfo();

	} else
	{
		// The text branch builds the same viewer from the class object; only the output call
		// differs.
		JReleaseInfoViewer view =
			new JReleaseInfoViewer( AppReleaseInfo.class );
		view.showText();
	}

}


}
