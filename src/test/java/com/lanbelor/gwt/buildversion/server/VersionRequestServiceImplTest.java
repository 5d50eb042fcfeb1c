/*
 * Checks that VersionRequestServiceImpl, with a ReleaseInfo class named in its init parameter,
 * answers version, build number, build date formatted for the requested language, and project
 * name. Without that parameter it must throw an IllegalStateException. The config helper supplies
 * only that one init parameter and no servlet context.
 */
package com.lanbelor.gwt.buildversion.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanbelor.releaseinfo.spirithpdadmin.AppReleaseInfo;

import org.junit.Test;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * Version of the running build for the About window, from the release info named in web.xml.
 */
public class VersionRequestServiceImplTest {

	@Test
	public void answersVersionBuildDateAndProjectOfTheConfiguredReleaseInfo() throws ServletException {
		VersionRequestServiceImpl service = new VersionRequestServiceImpl();
		service.init(config(AppReleaseInfo.class.getName()));

		String[] version = service.requestVersion("de");

		AppReleaseInfo releaseInfo = new AppReleaseInfo();
		// The expected date is built the same way: medium date and medium time in German for "de",
		// from the build date of a fresh AppReleaseInfo.
		String germanDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN)
				.format(releaseInfo.getBuildDate());
		// The order of the answer is version, build number, date, project.
		assertArrayEquals(new String[] { "6.0.0", "36", germanDate, "SpiritHPDAdmin" }, version);
	}

	@Test
	public void failsWithoutReleaseInfo() throws ServletException {
		VersionRequestServiceImpl service = new VersionRequestServiceImpl();
		// init itself accepts the missing parameter; only the request fails.
		service.init(config(null));
		try {
			service.requestVersion("en");
		} catch (IllegalStateException expected) {
			assertEquals("Servlet init parameter 'releaseInfo' (ReleaseInfo class) is not set", expected.getMessage());
			return;
		}
		// This is reached only if requestVersion returned normally.
		throw new AssertionError("no release info must not answer a version");
	}

	private static ServletConfig config(final String releaseInfoClass) {
		return new ServletConfig() {
			@Override
			public String getServletName() {
				return "VersionRequestService";
			}

			@Override
			public ServletContext getServletContext() {
				// The service must not need a context, because null is returned here.
				return null;
			}

			@Override
			public String getInitParameter(String name) {
				// Only INIT_PARAM_RELEASE_INFO yields the class name; any other name, or null,
				// yields null.
				return VersionRequestServiceImpl.INIT_PARAM_RELEASE_INFO.equals(name) ? releaseInfoClass : null;
			}

			@Override
			public Enumeration<String> getInitParameterNames() {
				return Collections.emptyEnumeration();
			}
		};
	}

}
