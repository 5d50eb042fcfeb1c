/*
 * Handles servlet requests routed to this plugin. The "Act" parameter must equal ACTION. On a
 * mismatch the values are logged and an EhrException with code PLUGIN_SERVEXEC is thrown. Only
 * matching requests reach the private worker.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig;

import com.lanbelor.ehr.base.loader.LoaderData;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.soap.STLSoap;

public class SpiritGwtApplicationConfigEBPServletExecuter implements EhrBasePluginServletExecuter
{
	/**
	 * The key the plugin registers this executer under, and the value the "Act" parameter must
	 * equal.
	 */
	public static final String ACTION = "SpiritGwtApplicationConfigEBPAction";

	public void executeServletRequest(LoaderData loaderData, EhrSessionBase session, STLSoap t) throws Exception
	{
		// Callers without a connection context get null passed on; the worker does not read it.
		executeServletRequest(loaderData,session,null,t);
	}


	public void executeServletRequest(LoaderData loaderData, EhrSessionBase session, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception
	{
		String action = loaderData.getParameter("Act");
		// Comparing from the constant's side makes a null parameter value fail the check instead
		// of throwing NullPointerException.
		if(!ACTION.equals(action))
		{
			t.error("SpiritGwtApplicationConfigEBPServletExecuter.executeServletRequest: found ACTION= " + action + "expected ACTION= " + ACTION );
			throw new EhrException(EhrExceptionCode.PLUGIN_SERVEXEC,"ACTION_MISSMATCH");
		}
		
		_doSomethingWithSomething(loaderData,session,connectionContext,t);
	}

	private void _doSomethingWithSomething(LoaderData loaderData, EhrSessionBase session, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException
	{		
		System.out.println("SpiritGwtApplicationConfigEBPServletExecuter._doSomethingWithSomething: have done something with something -> now having something else");
		t.info("SpiritGwtApplicationConfigEBPServletExecuter._doSomethingWithSomething: "
				+ "have done something with something -> now having something else");
	}
}
