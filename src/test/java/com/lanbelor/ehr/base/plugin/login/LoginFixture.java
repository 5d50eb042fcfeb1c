/*
 * Holds what the login tests share. signIn posts a form to the identity provider and scrapes the
 * fields of its answer page. newSession builds an in-memory servlet session. send runs one POST
 * through a freshly initialised SusiHttpServlet and records what the response was told to do. All
 * servlet container objects are interface proxies made by fake, each answering only the calls the
 * login path needs and falling back to null, false or 0. A new servlet is built for every request,
 * so only the HttpSession and the application's own state carry over between calls.
 */
package com.lanbelor.ehr.base.plugin.login;

import static org.junit.Assert.assertEquals;

import com.lanbelor.susi.http.SusiHttpServlet;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * What the login tests share: a sign-in at the identity provider stand-in, and requests to the SUSI http servlet
 * as web.xml maps it, with plain stand-ins for the servlet container's objects.
 */
final class LoginFixture {

	private LoginFixture() {
	}

	/** What the application answered to one request. */
	static final class Exchange {
		HttpSession session;
		/**
		 * Stays 200 unless sendRedirect, sendError or setStatus is called. redirect stays null
		 * without sendRedirect.
		 */
		int status = 200;
		String redirect;
		Map<String, String> cookies = new HashMap<String, String>();
	}

	/**
	 * Signs in at the identity provider stand-in on that port (its answer going to acs, or to its default when
	 * null); the form fields its answer page posts to the application.
	 */
	static Map<String, String> signIn(int idpPort, String uid, String name, String org, String orgId, String role, String acs) throws Exception {
		// The acs field is appended only when given, so the identity provider otherwise uses its
		// own default.
		String body = "uid=" + enc(uid) + "&name=" + enc(name) + "&organization=" + enc(org) + "&organizationId=" + enc(orgId) + "&role=" + enc(role)
				+ (acs == null ? "" : "&acs=" + enc(acs));
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + idpPort + "/idp/login").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		// The test fails unless the identity provider answers 200, so the body of an error answer
		// is never read.
		assertEquals(200, c.getResponseCode());
		Map<String, String> fields = new HashMap<String, String>();
		// Collects every name and value attribute pair of the answer page. A later field with the
		// same name overwrites an earlier one, and values are taken as they stand in the HTML,
		// without entity decoding.
		Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		while (m.find()) {
			fields.put(m.group(1), m.group(2));
		}
		return fields;
	}

	static String enc(String s) throws Exception {
		// Form encoding in UTF-8, where a space becomes a plus sign.
		return URLEncoder.encode(s, "UTF-8");
	}

	static HttpSession newSession() {
		// A random id per session keeps sessions of different requests apart in the application's
		// lookup by id.
		String id = UUID.randomUUID().toString();
		Map<String, Object> attrs = new HashMap<String, Object>();
		// A servlet context that answers null to every call.
		ServletContext ctx = fake(ServletContext.class, (m, a) -> null);
		return fake(HttpSession.class, (m, a) -> {
			switch (m) {
			case "getId":
				return id;
			case "getAttribute":
				return attrs.get(a[0]);
			case "setAttribute":
				return attrs.put((String) a[0], a[1]);
			case "removeAttribute":
				return attrs.remove(a[0]);
			case "getAttributeNames":
				return java.util.Collections.enumeration(attrs.keySet());
			case "getServletContext":
				return ctx;
			default:
				return null;
			}
		});
	}

	/**
	 * A POST with the parameters (and the client certificate header, when not null) to the SUSI http servlet mapped
	 * at path, reading the SUSI config code system susiCs.
	 */
	static Exchange send(String susiCs, String path, HttpSession session, Map<String, String> params, String clientCert) throws Exception {
		Exchange x = new Exchange();
		x.session = session;
		HttpServletRequest rq = fake(HttpServletRequest.class, (m, a) -> {
			switch (m) {
			case "getMethod":
				return "POST";
			case "getServletPath":
			case "getRequestURI":
				return path;
			case "getRequestURL":
				return new StringBuffer("http://localhost:8080" + path);
			case "getContextPath":
				return "";
			case "getParameter":
				return params.get(a[0]);
			case "getParameterNames":
				return java.util.Collections.enumeration(params.keySet());
			case "getHeader":
				// Only ssl_client_cert has a value, and it is null when the caller sends no
				// certificate.
				return "ssl_client_cert".equals(a[0]) ? clientCert : null;
			case "getSession":
				return session;
			default:
				return null;
			}
		});
		HttpServletResponse rsp = fake(HttpServletResponse.class, (m, a) -> {
			switch (m) {
			case "sendRedirect":
				// Records 302 as well, so isCommitted then answers true.
				x.redirect = (String) a[0];
				x.status = 302;
				return null;
			case "sendError":
			case "setStatus":
				x.status = (Integer) a[0];
				return null;
			case "addCookie":
				x.cookies.put(((Cookie) a[0]).getName(), ((Cookie) a[0]).getValue());
				return null;
			case "isCommitted":
				// True once any status other than 200 is recorded: a redirect or an error counts
				// as a committed response, while setStatus(200) does not.
				return x.status != 200;
			default:
				return null;
			}
		});
		// The servlet finds its config code system through the SUSI_CS context init parameter.
		ServletContext ctx = fake(ServletContext.class, (m, a) -> "getInitParameter".equals(m) && "SUSI_CS".equals(a[0]) ? susiCs : null);
		SusiHttpServlet servlet = new SusiHttpServlet();
		// init must run before service, with a config whose servlet context is the one above.
		servlet.init(fake(ServletConfig.class, (m, a) -> "getServletContext".equals(m) ? ctx : null));
		servlet.service(rq, rsp);
		return x;
	}

	interface Answer {
		Object answer(String method, Object[] args) throws Exception;
	}

	/** An object of the interface that answers each call through answer (false / 0 where it answers null to a primitive). */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Answer answer) {
		// Identity-based hashCode and equals keep the proxies usable in hash maps. Other calls
		// reach answer by method name only, so all overloads of a name share one answer.
		return (T) Proxy.newProxyInstance(LoginFixture.class.getClassLoader(), new Class<?>[] { type }, (proxy, m, a) -> {
			if ("hashCode".equals(m.getName())) {
				return System.identityHashCode(proxy);
			}
			if ("equals".equals(m.getName())) {
				return proxy == a[0];
			}
			Object r = answer.answer(m.getName(), a);
			// The proxy cannot return null for a primitive result, so a null answer becomes false
			// for boolean methods and 0 or 0L for int and long methods.
			if (r == null && m.getReturnType() == boolean.class) {
				return false;
			}
			if (r == null && (m.getReturnType() == int.class || m.getReturnType() == long.class)) {
				return m.getReturnType() == int.class ? (Object) 0 : (Object) 0L;
			}
			return r;
		});
	}
}
