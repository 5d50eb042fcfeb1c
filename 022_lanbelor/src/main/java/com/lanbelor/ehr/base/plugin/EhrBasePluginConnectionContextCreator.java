package com.lanbelor.ehr.base.plugin;

import com.lanbelor.susi.http.SusiHttpTransactionData;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * Erzeugt einen Eintrag in EhrBasePluginConnectionContext
 * </p>
 */
public class EhrBasePluginConnectionContextCreator {

	/**
	 * Create an empty Instance of a EhrBasePluginConnectionContext.
	 * @return
	 */
	public static EhrBasePluginConnectionContext createEhrBasePluginConnectionContext() {
		return createEhrBasePluginConnectionContext(null,null,null);
	}
	
	/**
	 *	Create an empty Instance of EhrBasePluginConnectionContext
	 *  but populate the HttpRequestData
	 * @param httpRequest
	 * @return
	 */
	public static EhrBasePluginConnectionContext createEhrBasePluginConnectionContext(HttpServletRequest httpRequest) {
		return createEhrBasePluginConnectionContext(httpRequest,null,null);
	}

	/**
	 * Create an empty Instance of EhrBasePluginConnectionContext
	 * but populate the HttpRequestData and set the HttpResponse
	 *
	 * @param httpRequest
	 * @param httpResponse
	 * @return
	 */
	public static EhrBasePluginConnectionContext createEhrBasePluginConnectionContext(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
		return createEhrBasePluginConnectionContext(httpRequest,httpResponse,null);
	}
	
	/**
	 * Create an empty Instance of EhrBasePluginConnectionContext
	 * but populate the HttpRequest- and ServletContextData
	 * @param httpRequest
	 * @param servletContext
	 * @return
	 */
	public static EhrBasePluginConnectionContext createEhrBasePluginConnectionContext(HttpServletRequest httpRequest, ServletContext servletContext) {
		return createEhrBasePluginConnectionContext(httpRequest,null,servletContext);
	}

	/**
	 * Create an empty Instance of EhrBasePluginConnectionContext
	 * but populate the ServletContextData
	 * @param servletContext
	 * @return
	 */
	public static EhrBasePluginConnectionContext createEhrBasePluginConnectionContext(ServletContext servletContext) {
		return createEhrBasePluginConnectionContext(null,null,servletContext);
	}
	
	/**
	 * Create an empty Instance of EhrBasePluginConnectionContext
	 * but populate the HttpRequest- and ServletContextData
	 * @param httpRequest
	 * @param httpResponse
	 * @param servletContext
	 * @return
	 */
	public static EhrBasePluginConnectionContext createEhrBasePluginConnectionContext(HttpServletRequest httpRequest, HttpServletResponse httpResponse, ServletContext servletContext) {
		// All overloads funnel here. Any argument may be null, in which case the matching fields
		// keep their defaults.
		EhrBasePluginConnectionContext ehrBasePluginConnectionContext = new EhrBasePluginConnectionContext();
		populateDataHttpRequest(ehrBasePluginConnectionContext, httpRequest);
		populateDataServletContext(ehrBasePluginConnectionContext, servletContext);
		// Request and response are stored even when null, unlike sessionId and userAgent, which
		// keep "N/A" when no value is available.
		ehrBasePluginConnectionContext.setHttpRequest(httpRequest);
		ehrBasePluginConnectionContext.setHttpResponse(httpResponse);
		return ehrBasePluginConnectionContext;
	}
	
	/**
	 * Create an empty Instance of EhrBasePluginConnectionContext
	 * but populate the HttpRequest- and HttpResponseData of the transaction
	 * @param susiHttpTransactionData
	 * @return
	 */
	public static EhrBasePluginConnectionContext createEhrBasePluginConnectionContext(SusiHttpTransactionData susiHttpTransactionData) {
		// susiHttpTransactionData must not be null. No servlet context is taken from the
		// transaction.
		return createEhrBasePluginConnectionContext(susiHttpTransactionData.httpRq(), susiHttpTransactionData.httpRsp(), null);
	}
	
	/**
	 * Populate given EhrBasePluginConnectionContext with HttpRequest Data
	 * @param ehrBasePluginConnectionContext
	 * @param httpRequest
	 * @return
	 */
	protected static EhrBasePluginConnectionContext populateDataHttpRequest(EhrBasePluginConnectionContext ehrBasePluginConnectionContext, HttpServletRequest httpRequest) {
		// A null context is rejected with IllegalArgumentException, not silently replaced.
		checkEhrBasePluginConnectionContextNotNull(ehrBasePluginConnectionContext);

		if (httpRequest != null) {
			// The no-argument getSession() of the Servlet API creates an HTTP session if none
			// exists yet. Building a context from a request therefore has that side effect.
			HttpSession session = httpRequest.getSession();
			if (session != null) {
				String sessionId = session.getId();
				if (sessionId != null) {
					ehrBasePluginConnectionContext.setSessionId(sessionId);
				}
			}
			// Servlet header lookup ignores case, so "user-agent" matches "User-Agent".
			String userAgent = httpRequest.getHeader("user-agent");
			if (userAgent != null) {
				ehrBasePluginConnectionContext.setUserAgent(userAgent);
			}
		}
		return ehrBasePluginConnectionContext;
	}
	
	/**
	 * Populate given EhrBasePluginConnectionContext with ServletContext Data
	 * @param ehrBasePluginConnectionContext
	 * @param servletContext
	 * @return
	 */
	protected static EhrBasePluginConnectionContext populateDataServletContext(EhrBasePluginConnectionContext ehrBasePluginConnectionContext, ServletContext servletContext) {
		checkEhrBasePluginConnectionContextNotNull(ehrBasePluginConnectionContext);

		// A null servletContext leaves any value already in the context untouched.
		if (servletContext != null) {
			ehrBasePluginConnectionContext.setServletContext(servletContext);
		}
		return ehrBasePluginConnectionContext;
	}
	
	/**
	 * Checks EhrBasePluginConnectionContext for Null and throws IllegalArgumentExceptions in this case
	 * @param ehrBasePluginConnectionContext
	 */
	protected static void checkEhrBasePluginConnectionContextNotNull(EhrBasePluginConnectionContext ehrBasePluginConnectionContext) {
		if (ehrBasePluginConnectionContext == null) {
			throw new IllegalArgumentException("Given EhrBasePluginConnectionContext is NULL!");
		}
	}
	

}
