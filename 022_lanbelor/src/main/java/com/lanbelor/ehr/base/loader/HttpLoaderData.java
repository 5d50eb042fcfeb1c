/*
 * Adds the servlet request and response to the loader payload so an executer can work on them
 * directly. Both stay null until the caller sets them, and the class stays abstract because the
 * two callbacks are not implemented here.
 */
package com.lanbelor.ehr.base.loader;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * DESCRIPTION: Class defining a DataObject passed to a Loader, e.g. for Document rendering<br>
 * This one is a specification for the Http-Environment<br>
 */
public abstract class HttpLoaderData extends LoaderData {

	private HttpServletRequest req = null;
	private HttpServletResponse rsp = null;

	public void setReq(HttpServletRequest req) {
		this.req = req;
	}
	public HttpServletRequest getReq() {
		return req;
	}
	
	public void setRsp(HttpServletResponse rsp) {
		this.rsp = rsp;
	}
	public HttpServletResponse getRsp() {
		return rsp;
	}
	
	
}
