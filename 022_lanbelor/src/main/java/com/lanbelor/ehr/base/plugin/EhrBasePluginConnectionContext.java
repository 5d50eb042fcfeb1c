/*
 * Carries the per-call connection data that plugin code can read: HTTP session details, servlet
 * context, SOAP request text and logging switches, the STL log entry and the raw HTTP request and
 * response. EhrBasePluginConnectionContextCreator builds instances and copies the session id and
 * "user-agent" header only when they are non-null, so string fields otherwise keep the "N/A"
 * placeholder. The class itself is plain getters and setters, with no checks and no locking.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.translog.log.msg.STL;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * Hällt Daten zur aktuellen Verbindung zur EHR-Server Applikation:
 *   * sesionId
 *   * userAgent
 *   * servletContext
 *   * soapRequest
 *   * isWebservice
 *   * STL (stl-Logentry)
 *   * SOAP Request Logging TRUE/FALSE
 *   * SOAP Response Logging TRUE/FALSE
 *   * HttpServletRequest
 *   * HttpServletResponse
 * </p>
 */
public class EhrBasePluginConnectionContext {

	/**
	 * Placeholder for string fields whose value is unknown; toString prints it as is, so "N/A" in
	 * a log means the creator found no value.
	 */
	protected static final String NOT_AVAILABLE = "N/A";
	
	//PROPERTIES
	protected String sessionId = NOT_AVAILABLE;
	/**
	 * Filled from the request's "user-agent" header by the creator; stays "N/A" when the header is
	 * absent or there is no request.
	 */
	protected String userAgent = NOT_AVAILABLE;
	/**
	 * Null unless the creator was handed a non-null ServletContext; toString then prints "null".
	 */
	protected ServletContext servletContext = null;
	protected String soapRequest = NOT_AVAILABLE;
	/**
	 * This flag and the two logging switches below default to false; in the shown code only their
	 * setters change them.
	 */
	protected boolean isWebservice = false;
	protected STL stl = null;
	protected boolean logSoapRequest = false;
	protected boolean logSoapResponse = false;
	/**
	 * No initializer, so this is null until set; unlike the fields above it is not part of
	 * toString.
	 */
	protected HttpServletRequest httpRequest;
	protected HttpServletResponse httpResponse;
	
	/**
	 * {@inheritDoc} 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints one field per line, but leaves out httpRequest and httpResponse.
		StringBuilder sb = new StringBuilder();
		sb.append("*** ConnectionContext ***\n");
		sb.append("http sessionId: " + sessionId);sb.append("\n");
		sb.append("userAgent: " + userAgent);sb.append("\n");
		sb.append("servletContext: " + servletContext);sb.append("\n");
		sb.append("isWebservice: " + isWebservice);sb.append("\n");
		sb.append("soapRequest: " + soapRequest);sb.append("\n");
		sb.append("stl: " + stl);sb.append("\n");
		sb.append("logSoapRequest: " + logSoapRequest);sb.append("\n");
		sb.append("logSoapResponse: " + logSoapResponse);
		return sb.toString();
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Accepts null without falling back to NOT_AVAILABLE, so toString would then show "null".
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public String getSoapRequest() {
		return soapRequest;
	}

	public void setSoapRequest(String soapRequest) {
		this.soapRequest = soapRequest;
	}

	public boolean isWebservice() {
		return isWebservice;
	}

	public void setWebservice(boolean isWebservice) {
		this.isWebservice = isWebservice;
	}

	public STL getStl() {
		return stl;
	}

	public void setStl(STL stl) {
		this.stl = stl;
	}

	public boolean isLogSoapRequest() {
		return logSoapRequest;
	}

	public void setLogSoapRequest(boolean logSoapRequest) {
		this.logSoapRequest = logSoapRequest;
	}

	public boolean isLogSoapResponse() {
		return logSoapResponse;
	}

	public void setLogSoapResponse(boolean logSoapResponse) {
		this.logSoapResponse = logSoapResponse;
	}

	public HttpServletRequest getHttpRequest() {
		return httpRequest;
	}

	public void setHttpRequest(HttpServletRequest httpRequest) {
		this.httpRequest = httpRequest;
	}

	public HttpServletResponse getHttpResponse() {
		return httpResponse;
	}

	public void setHttpResponse(HttpServletResponse httpResponse) {
		this.httpResponse = httpResponse;
	}
		
}
