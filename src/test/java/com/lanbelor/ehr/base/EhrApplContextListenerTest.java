/*
 * Starts the web application through its servlet context listener. The fake context answers init
 * parameters with the context-params parsed from the shipped web.xml, and the code systems come
 * from config/cs. The first test checks the started singleton and that contextDestroyed removes
 * it. The second test checks that a missing licence product name stops the start before any
 * instance exists. The @After method destroys any instance a test left behind, so each test starts
 * without one.
 */
package com.lanbelor.ehr.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrApplContextListener;
import com.lanbelor.ehr.shared.exception.EhrApplicationException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;

import java.util.Map;

import javax.servlet.ServletContextEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web app's start: the listener with the context params of the shipped web.xml and the
 * shipped config (config/cs).
 */
public class EhrApplContextListenerTest {

	@BeforeClass
	public static void shippedConfig() {
		// Set once for the class and never restored, so later tests in the same JVM see config/cs
		// unless they set the property again.
		System.setProperty("spirit.codesystem.dir", "config/cs");
	}

	@After
	public void stop() {
		if (EhrApplication.isInstanceNotNull()) {
			EhrApplication.getInstance().destroy();
		}
	}

	@Test
	public void startsTheApplicationFromTheShippedConfig() throws Exception {
		EhrApplContextListener listener = new EhrApplContextListener();
		// The event wraps a proxy context whose getInitParameter reads the map parsed from
		// web.xml.
		ServletContextEvent event = new ServletContextEvent(ServletFakes.context(ServletFakes.webXmlContextParams()));

		listener.contextInitialized(event);

		EhrApplication app = EhrApplication.getInstance();
		assertEquals("SpiritHpdAdministrator", EhrApplication.getApplicationName());
		assertEquals(30, app.getEhrApplicationCfg().getSessionTimeoutMin());
		assertFalse(app.getMultiEBPCfg().isIgnoreUsrAssertions());
		// The expected values come from the shipped configuration: 30 minutes of session timeout,
		// user assertions not ignored, and a started base service.
		assertTrue(app.getEhrBaseService().isStarted());

		listener.contextDestroyed(event);
		assertFalse(EhrApplication.isInstanceNotNull());
	}

	@Test
	public void refusesToStartWithoutProductName() throws Exception {
		Map<String, String> params = ServletFakes.webXmlContextParams();
		// Removing this one param must be enough to stop the start.
		params.remove("licenseProductName");
		try {
			new EhrApplContextListener().contextInitialized(new ServletContextEvent(ServletFakes.context(params)));
			fail("started without licenseProductName");
		}
		catch (IllegalArgumentException e) {
			// The cast fails with a ClassCastException, and so fails the test, if the cause is not
			// an EhrApplicationException. Its code must be exactly LICENSE.
			assertSame(EhrExceptionCode.LICENSE, ((EhrApplicationException) e.getCause()).getExceptionCode());
		}
		// A failed start must not leave a half-built singleton behind.
		assertFalse(EhrApplication.isInstanceNotNull());
	}
}
