/*
 * Starts the application from the shipped config/cs and calls the value-set service directly,
 * without a servlet container. A registered session with a German-locale user is found through a
 * fake request whose HTTP session id matches the session's id. Two scheme sets of HPDCodes are
 * asked for by key. They must come back in the order asked, with German display texts, together
 * with the code system of the last set.
 */
package com.lanbelor.ehr.base.plugin.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.gwt.remoting.server.EhrRS_ValueSetImpl;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.lanbelor.valueset.model.interfaces.SchemeSet;

import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The value-set service (EhrRS_ValueSet) of the running HPD Administrator answers from the shipped
 * code system HPDCodes (config/cs).
 */
public class EhrRS_ValueSetTest {

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("spirit.codesystem.dir", "config/cs");
		EhrApplication.getInstance("SpiritHpdAdministrator", null, "SpiritHpdAdministrator", "SpiritHpdAdministrator");
	}

	@AfterClass
	public static void stop() {
		EhrApplication.getInstance().destroy();
	}

	/** A proxy answering the named methods, anything else null / false. */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Map<String, Object> answers) {
		// Every method named in answers gets that value. Other boolean methods get false, hashCode
		// gets 0, and everything else gets null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> answers.containsKey(m.getName())
				? answers.get(m.getName()) : m.getReturnType() == boolean.class ? Boolean.FALSE : m.getName().equals("hashCode") ? 0 : null);
	}

	@Test
	public void valueSetsComeFromTheShippedCodeSystem() throws Exception {
		EhrPlainSession session = new EhrPlainSession("valueset-test");
		// Locale.GERMAN selects the German display text checked below.
		session.setUsr(fake(EhrBaseUser.class, Map.of("isUserValid", true, "getUserID", "jdoe", "getLocale", Locale.GERMAN)));
		EhrApplication.getInstance().addEhrSession(session);
		// The HTTP session id equals the id of the registered session, which is how the servlet
		// finds it from the request.
		HttpSession httpSession = fake(HttpSession.class, Map.of("getId", "valueset-test"));
		HttpServletRequest request = fake(HttpServletRequest.class, Map.of("getSession", httpSession));
		// getSchemeSet is called directly on this thread, so the inherited per-thread request
		// field is filled in the instance initializer with the fake request.
		EhrRS_ValueSetImpl servlet = new EhrRS_ValueSetImpl() {
			private static final long serialVersionUID = 1L;
			{
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}
		};
		// init gets a config whose servlet context is a fake that answers no named method.
		servlet.init(fake(ServletConfig.class, Map.of("getServletContext", fake(ServletContext.class, Map.of()))));

		// Two scheme sets are asked for by key; the second argument is null.
		SchemeSetRsp rsp = servlet.getSchemeSet(new SchemeSetRq(CSDefinition.HPDCodes, null, new String[] { "NoeDepartment", "SpiritHpdAdmin" }));

		// The answers come back in the order of the keys asked for.
		SchemeSet departments = rsp.getSchemeSet().get(0);
		assertEquals("NoeDepartment", departments.getKey());
		assertNotNull(departments.getCI("IM"));
		// getCI looks up the code "IM" by key, and its display text must be the German one.
		assertEquals("Innere Medizin", departments.getCI("IM").getAttrVal("display"));
		assertNotNull(rsp.getSchemeSet().get(1).getCI("Administrator"));
		// the code system of the last scheme set
		assertEquals("urn:noe:lkh:practitionerrole:code", rsp.getCodeSystem().getKey());
	}
}
