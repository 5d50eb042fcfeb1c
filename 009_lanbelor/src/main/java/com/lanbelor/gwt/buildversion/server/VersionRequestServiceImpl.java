/*
 * Server side of the version request. Each call loads the ReleaseInfo class named by the
 * "releaseInfo" init parameter, creates an instance of it, and returns version, build number,
 * formatted build date and project in a four-element array. A missing parameter or a class that
 * cannot be used raises IllegalStateException.
 */
package com.lanbelor.gwt.buildversion.server;

import com.lanbelor.gwt.buildversion.client.VersionRequestService;
import com.lanbelor.gwt.rpc.server.VerboseRemoteServiceServlet;
import com.lanbelor.releaseinfo.ReleaseInfo;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Answers the version of the running build from its release information: the {@link ReleaseInfo}
 * class named by the servlet init parameter "releaseInfo" (the application's AppReleaseInfo).
 */
public class VersionRequestServiceImpl extends VerboseRemoteServiceServlet implements VersionRequestService {

	private static final long serialVersionUID = 1L;

	/**
	 * Init parameter naming the release information class.
	 */
	public static final String INIT_PARAM_RELEASE_INFO = "releaseInfo";

	/**
	 * {@inheritDoc}
	 * <p>
	 * The build date is formatted for the given language code (medium date and time).
	 */
	@Override
	public String[] requestVersion(String locale) {
		// A new ReleaseInfo is created through reflection on every request.
		ReleaseInfo releaseInfo = getReleaseInfo();
		// Example: null or "  " gives English, while "de" or " de " gives
		// Locale.forLanguageTag("de").
		Locale dateLocale = locale == null || locale.trim().isEmpty() ? Locale.ENGLISH : Locale.forLanguageTag(locale.trim());
		// A null build date stays null in the third slot instead of being formatted.
		String buildDate = releaseInfo.getBuildDate() == null ? null
				: DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, dateLocale).format(releaseInfo.getBuildDate());
		return new String[] { releaseInfo.getVersion(), releaseInfo.getBuildNumber(), buildDate, releaseInfo.getProject() };
	}

	private ReleaseInfo getReleaseInfo() {
		// The config check means getInitParameter is called only once the servlet has been
		// initialised.
		String className = getServletConfig() == null ? null : getInitParameter(INIT_PARAM_RELEASE_INFO);
		if (className == null || className.trim().isEmpty()) {
			throw new IllegalStateException("Servlet init parameter '" + INIT_PARAM_RELEASE_INFO + "' (ReleaseInfo class) is not set");
		}
		try {
			// Any failure to create the instance, such as a missing no-argument constructor or a
			// class that is not a ReleaseInfo, is wrapped into IllegalStateException.
			return (ReleaseInfo) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new IllegalStateException("Release info '" + className + "' can't be used", e);
		}
	}

}
