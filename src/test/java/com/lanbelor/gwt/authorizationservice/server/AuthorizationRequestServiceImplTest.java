/*
 * Runs the authorization servlet against a real EhrApplication, which reads its code systems from
 * config/cs, with a session, request and servlet config built from reflective proxies. The fake
 * HttpSession reports the same id the EhrPlainSession is registered under, which ties the request
 * to the session's user. The servlet's result is wrapped in UserAuthorizationImpl and queried with
 * "<module>.<rule>" keys. start must run before the test and stop after it, because every step
 * shares the one application instance.
 */
package com.lanbelor.gwt.authorizationservice.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.lanbelor.gwt.authorization.UserAuthorizationImpl;
import com.lanbelor.gwt.authorization.client.Authorization;

import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The authorization service the client's AuthorizationLoader calls after the login sends the
 * permissions of the session user's role (shipped code system SpiritHpdAdministratorRoles), named as
 * the client asks for them ("<module>.<rule>").
 */
public class AuthorizationRequestServiceImplTest {

	@BeforeClass
	public static void start() throws Exception {
		// This is set first, so it is already in place when the application below is created.
		System.setProperty("spirit.codesystem.dir", "config/cs");
		EhrApplication.getInstance("SpiritHpdAdministrator", null, "SpiritHpdAdministrator", "SpiritHpdAdministrator");
	}

	@AfterClass
	public static void stop() {
		// Runs once after all tests of the class and destroys the application that start created.
		EhrApplication.getInstance().destroy();
	}

	/** A proxy answering the named methods, anything else null / false. */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Map<String, Object> answers) {
		// The answer is looked up by method name alone, so all overloads share one answer. Unnamed
		// boolean methods, equals among them, answer false, because null cannot stand in for a
		// primitive. Unnamed hashCode answers 0, and every other unnamed method answers null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> answers.containsKey(m.getName())
				? answers.get(m.getName()) : m.getReturnType() == boolean.class ? Boolean.FALSE : m.getName().equals("hashCode") ? 0 : null);
	}

	@Test
	public void authorizationTheClientLoads() throws Exception {
		EhrPlainSession session = new EhrPlainSession("authorization-test");
		// A valid user with the login role Practitioner; that role selects the permissions
		// expected below.
		session.setUsr(fake(EhrBaseUser.class, Map.of("isUserValid", true, "getUserID", "jdoe", "getLoginRole", "Practitioner")));
		EhrApplication.getInstance().addEhrSession(session);
		// Every getSession overload returns an HttpSession whose id matches the session registered
		// above.
		HttpServletRequest request = fake(HttpServletRequest.class, Map.of("getSession", fake(HttpSession.class, Map.of("getId", "authorization-test"))));
		AuthorizationRequestServiceImpl servlet = new AuthorizationRequestServiceImpl() {
			private static final long serialVersionUID = 1L;
			{
				// RemoteServiceServlet fills this ThreadLocal for each real call. Here it is set
				// on the test thread, so requestAuthorization sees the fake request without any
				// HTTP traffic.
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}
		};
		// Every init parameter answers SpiritHpdAdministrator, whatever name is asked for.
		ServletContext context = fake(ServletContext.class, Map.of("getInitParameter", "SpiritHpdAdministrator"));
		servlet.init(fake(ServletConfig.class, Map.of("getServletContext", context)));

		Authorization authorization = servlet.requestAuthorization();

		// as the client's module manager asks: "<module id>.<rule>"
		UserAuthorizationImpl user = new UserAuthorizationImpl(authorization);
		// The Practitioner role may search and is restricted to its organization, but may neither
		// save nor open the importer.
		assertTrue(user.getAuthorizationForAccess("ModuleHpdPractitionerSearch.enabled"));
		assertTrue(user.getAuthorizationForAccess("ModuleHpdPractitionerEdit.isRoleOrganizationRestricted"));
		assertFalse(user.getAuthorizationForAccess("ModuleHpdPractitionerEdit.isSaveAllowed"));
		assertFalse(user.getAuthorizationForAccess("ModuleHpdImporter.enabled"));
		// not named: the default of the roles code system (deny)
		assertFalse(user.getAuthorizationForAccess("ModuleUnknown.enabled"));
	}
}
