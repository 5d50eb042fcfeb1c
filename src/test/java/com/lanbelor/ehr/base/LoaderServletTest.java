/*
 * Sends fake GET requests to LoaderServlet while the test application started from
 * src/test/resources/cs is running. The first test checks that the reload action runs each
 * registered application listener once. The second test checks that an action registered by a
 * plugin for a session is dispatched to that session's executer. The get helper returns the status
 * the servlet set and collects the response body.
 */
package com.lanbelor.ehr.base;

import static org.junit.Assert.assertEquals;

import com.lanbelor.ehr.base.loader.LoaderServlet;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrApplicationListener;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.lanbelor.translog.soap.STLSoap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LoaderServlet actions on the running test application.
 */
public class LoaderServletTest {

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("spirit.codesystem.dir", "src/test/resources/cs");
		EhrApplication.getInstance("EhrBaseTestApp", null, "EhrBaseTestApp", "EhrBaseTestApp");
	}

	@AfterClass
	public static void stop() {
		EhrApplication.getInstance().destroy();
	}

	/**
	 * The single-element array lets the fake response's lambda store the status set by setStatus
	 * or sendError. It stays 0 if the servlet never sets one.
	 */
	private static int get(Map<String, String> params, ByteArrayOutputStream out) throws Exception {
		int[] status = new int[1];
		new LoaderServlet().doGet(ServletFakes.loaderRequest(params), ServletFakes.response(out, status));
		return status[0];
	}

	@Test
	public void reloadCfgRunsTheApplicationListeners() throws Exception {
		// Array counter so the anonymous listener can change it; the test expects exactly 1 after
		// one reload request.
		final int[] reloads = new int[1];
		EhrApplication.getInstance().addApplicationListener(new EhrApplicationListener() {
			public void beforeDestroy(STLSoap t) {
			}

			public void afterDestroy(STLSoap t) {
			}

			public void afterReloadApplCfgs(STLSoap t) {
				reloads[0]++;
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		params.put("Act", LoaderServlet.ACTION_RELOAD_CFG);
		// No session with the id "none" is registered, so the reload action is expected to succeed
		// without a session.
		params.put(LoaderServlet.PARAM_SESSIONID, "none");

		assertEquals(200, get(params, new ByteArrayOutputStream()));
		assertEquals(1, reloads[0]);
	}

	@Test
	public void actionRunsTheExecuterThePluginRegistered() throws Exception {
		EhrPlainSession session = new EhrPlainSession("loader-test");
		session.setUsr(ServletFakes.user("u2"));
		// The session is added to the application so the servlet can find it by the id
		// "loader-test" sent in PARAM_SESSIONID.
		EhrApplication.getInstance().addEhrSession(session);
		// Creates the plugin for this session. Its constructor registers the executer for
		// TestEBP.ACTION, so without this call the action would not be known for the session.
		session.getPluginAccess(TestEBPCreator.PLUGIN_NAME);

		Map<String, String> params = new HashMap<String, String>();
		params.put("Act", TestEBP.ACTION);
		params.put(LoaderServlet.PARAM_SESSIONID, "loader-test");
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		assertEquals(200, get(params, out));
		// The body is the greeting the executer wrote as UTF-8 bytes.
		assertEquals("hello from the test config", new String(out.toByteArray(), StandardCharsets.UTF_8));
	}
}
