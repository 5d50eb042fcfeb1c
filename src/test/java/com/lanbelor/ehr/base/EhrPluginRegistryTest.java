/*
 * Starts the test application once for the class from src/test/resources/cs and checks the test
 * plugin end to end. The scanner must find its descriptor with creator, handler and
 * load-on-startup flag. A session must register the plugin only when the login finishes, and the
 * plugin must answer from its config. The second test checks that a config held for one user is
 * used only for that user's session.
 */
package com.lanbelor.ehr.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbelor.ehr.base.config.PluginCfg;
import com.lanbelor.ehr.base.config.PluginScanner;
import com.lanbelor.ehr.base.session.EhrActInst;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.lanbelor.translog.soap.STLSoap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A plugin shipped with its descriptor is found by the scanner and created for a session with its
 * config (test application "EhrBaseTestApp", src/test/resources/cs).
 */
public class EhrPluginRegistryTest {

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("spirit.codesystem.dir", "src/test/resources/cs");
		// Creates the singleton shared by both tests. It is destroyed once in stop, so the tests
		// must not destroy it themselves.
		EhrApplication.getInstance("EhrBaseTestApp", null, "EhrBaseTestApp", "EhrBaseTestApp");
	}

	@AfterClass
	public static void stop() {
		EhrApplication.getInstance().destroy();
	}

	@Test
	public void pluginFoundByTheScannerStartsForASessionWithItsConfig() throws Exception {
		// Transaction-log context for the scan and the login below.
		STLSoap t = EhrApplication.newSTL(EhrActInst.EhrApplication, "test");
		// scan returns its results keyed by plugin name, so the lookup uses the same constant as
		// TestEBPCreator.
		PluginCfg cfg = new PluginScanner().scan(t).get(TestEBPCreator.PLUGIN_NAME);
		assertEquals(TestEBPCreator.class.getName(), cfg.getPluginCreatorClass());
		assertEquals(TestEBPHandler.class.getName(), cfg.getHandlerClass("TestEBPHandler"));
		assertTrue(cfg.isLoadOnStartup());

		// The session is never added to the application. The plugin must not be registered before
		// loginFinished and must be registered after it, as the load-on-startup flag asks.
		EhrPlainSession session = new EhrPlainSession("plugin-test");
		session.setUsr(ServletFakes.user("u1"));
		assertFalse(session.isPluginRegistered(TestEBPCreator.PLUGIN_NAME));
		session.loginFinished(t);
		assertTrue(session.isPluginRegistered(TestEBPCreator.PLUGIN_NAME));

		// getPluginAccess returns the plugin, which implements TestEBPAccess, so the cast reaches
		// greeting through the handler.
		TestEBPAccess access = (TestEBPAccess) session.getPluginAccess(TestEBPCreator.PLUGIN_NAME);
		assertEquals("hello from the test config", access.greeting());
	}

	@Test
	public void userSpecificConfigStaysWithItsUser() throws Exception {
		// Neither session runs loginFinished, so getPluginAccess alone must create the plugin.
		// Session u9 must get "hello u9" while u1 gets the common greeting, which means each
		// session's plugin resolves its config by the session's user.
		EhrPlainSession u9 = new EhrPlainSession("plugin-test-u9");
		u9.setUsr(ServletFakes.user("u9"));
		EhrPlainSession u1 = new EhrPlainSession("plugin-test-u1");
		u1.setUsr(ServletFakes.user("u1"));

		assertEquals("hello u9", ((TestEBPAccess) u9.getPluginAccess(TestEBPCreator.PLUGIN_NAME)).greeting());
		assertEquals("hello from the test config", ((TestEBPAccess) u1.getPluginAccess(TestEBPCreator.PLUGIN_NAME)).greeting());
	}
}
