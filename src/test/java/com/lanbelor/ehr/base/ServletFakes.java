/*
 * Builds the servlet objects the tests need as dynamic proxies. Each handler answers the few
 * methods the code under test calls and sends everything else to other, which gives identity-based
 * Object methods and zero or null defaults. The context fake takes its init parameters from the
 * context-params parsed from the shipped web.xml. The response fake copies the body into a
 * caller's stream and reports the status through a one-element array.
 */
package com.lanbelor.ehr.base;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Minimal servlet objects for the tests (dynamic proxies answering only what the code asks).
 */
final class ServletFakes {

	private ServletFakes() {
	}

	/**
	 * Object methods by identity; anything else null (false / 0 for boolean, int, long).
	 */
	private static Object other(Object proxy, Method m, Object[] args) {
		// Proxy unboxes the handler's result for primitive returns, so a null for boolean, int or
		// long would throw a NullPointerException; that is why these three get false, 0 and 0L.
		// equals compares by reference, so a fake equals only itself.
		switch (m.getName()) {
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == args[0];
		case "toString":
			// Names the first proxied interface, for example "fake ServletContext".
			return "fake " + proxy.getClass().getInterfaces()[0].getSimpleName();
		default:
			if (m.getReturnType() == boolean.class) {
				return false;
			}
			if (m.getReturnType() == int.class) {
				return 0;
			}
			return m.getReturnType() == long.class ? 0L : null;
		}
	}

	/**
	 * The context-params of the shipped web.xml.
	 */
	static Map<String, String> webXmlContextParams() throws Exception {
		// Relative path, read from the working directory, so the tests must run from the module
		// root. Each context-param gives the trimmed text of its first param-name and first
		// param-value, and a repeated name keeps the last value.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse("src/main/webapp/WEB-INF/web.xml");
		Map<String, String> params = new HashMap<String, String>();
		NodeList list = doc.getElementsByTagName("context-param");
		for (int i = 0; i < list.getLength(); i++) {
			Element p = (Element) list.item(i);
			params.put(p.getElementsByTagName("param-name").item(0).getTextContent().trim(),
					p.getElementsByTagName("param-value").item(0).getTextContent().trim());
		}
		return params;
	}

	static ServletContext context(Map<String, String> initParams) {
		return (ServletContext) Proxy.newProxyInstance(ServletFakes.class.getClassLoader(), new Class<?>[] { ServletContext.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getInitParameter":
						// Reads the caller's map at the moment of the call, so the map must
						// already have its final content when it is handed over.
						return initParams.get(args[0]);
					case "getContextPath":
						// An empty context path, as for an application at the root.
						return "";
					default:
						return other(proxy, m, args);
					}
				});
	}

	/**
	 * A GET of /LoaderServlet with the given parameters.
	 */
	static HttpServletRequest loaderRequest(Map<String, String> params) {
		// Built once from the single-valued map, for example {"Act" -> "x"} becomes {"Act" ->
		// ["x"]}. getParameter reads the original map directly.
		Map<String, String[]> paramMap = new HashMap<String, String[]>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			paramMap.put(e.getKey(), new String[] { e.getValue() });
		}
		return (HttpServletRequest) Proxy.newProxyInstance(ServletFakes.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getRequestURI":
						return "/LoaderServlet";
					case "getRequestURL":
						return new StringBuffer("http://localhost/LoaderServlet");
					case "getMethod":
						return "GET";
					case "getParameter":
						return params.get(args[0]);
					case "getParameterMap":
						return paramMap;
					default:
						return other(proxy, m, args);
					}
				});
	}

	/**
	 * A response whose body goes to out; status[0] gets the status set.
	 */
	static HttpServletResponse response(ByteArrayOutputStream out, int[] status) {
		// Every byte written goes straight into out. isReady is always true and the write listener
		// is ignored.
		ServletOutputStream sos = new ServletOutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setWriteListener(WriteListener writeListener) {
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(ServletFakes.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getOutputStream":
						return sos;
					case "setStatus":
					case "sendError":
						// setStatus and sendError both store their first argument, the status
						// code, so the caller sees whichever ran last.
						status[0] = (Integer) args[0];
						return null;
					default:
						return other(proxy, m, args);
					}
				});
	}

	/**
	 * A valid logged-in user.
	 */
	static EhrBaseUser user(String userId) {
		// isUserValid is true, getUserID returns the given id, and isTransactionPermitted is
		// answered false on purpose; everything else falls back to other.
		return (EhrBaseUser) Proxy.newProxyInstance(ServletFakes.class.getClassLoader(), new Class<?>[] { EhrBaseUser.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "isUserValid":
						return true;
					case "getUserID":
						return userId;
					case "isTransactionPermitted":
						return false;
					default:
						return other(proxy, m, args);
					}
				});
	}
}
