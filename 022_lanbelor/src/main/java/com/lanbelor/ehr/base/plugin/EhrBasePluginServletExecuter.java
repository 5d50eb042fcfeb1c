/*
 * Contract for objects that run a servlet request for a session, with one variant that also takes
 * a plugin connection context. The two string constants are shared with implementers.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.loader.LoaderData;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.translog.soap.STLSoap;

public interface EhrBasePluginServletExecuter {


	public static final String ACTION = "Act";
	public static final String APP_ACTION = "AppAct"; // application-action

	public void executeServletRequest( LoaderData req , EhrSessionBase session , STLSoap stlCtx ) throws Exception;	

	public void executeServletRequest( LoaderData req , EhrSessionBase session , EhrBasePluginConnectionContext loaderCtx, STLSoap stlCtx) throws Exception;

}
