/*
 * Servlet front for the REST executers: every POST is routed by its path info to a
 * SpiritRestServiceExecuter that a subclass has put into executerMap. Routing happens only while
 * the application configuration enables REST. Otherwise, and for unknown routes, the client gets
 * 404, so the endpoint looks absent. Other HTTP methods keep HttpServlet's default handling.
 */
package com.lanbelor.ehr.base.rest;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SpiritRestServiceServlet
	extends HttpServlet
{
	/**
	 * Keys are compared with request.getPathInfo(), which starts with a slash, so keys must be
	 * registered the same way; a request with no path info looks up the null key.
	 */
	protected HashMap<String, SpiritRestServiceExecuter> executerMap = new HashMap<>(0);
	
	private static final long serialVersionUID = 2007622741484914040L;
	
	
	/****************************************************************************************************************
	 * <p>Dispatches the request to the executer registered for the path info, if REST is enabled</p>
	 * 
	 * @param request
	 * @param response
	 * 
	 * @throws ServletException
	 * @throws IOException
	 ***************************************************************************************************************/
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		boolean allowRest = false;
		
		try
		{
			// If reading the configuration throws CodeSystemException, allowRest stays false and
			// the request is answered with 404.
			allowRest = EhrApplication.getInstance().getEhrApplicationCfg().isEnableRest();
		}//try
		catch (CodeSystemException e1)
		{
			e1.printStackTrace();
		}//catch (CodeSystemException e1)
		
		if(allowRest)
		{
			final String route = request.getPathInfo();
			
			final SpiritRestServiceExecuter<?, EhrRequestBase, EhrResponseBase> foundExecuter = this.executerMap.get(route);
			
			if(foundExecuter != null)
			{
				try
				{
					foundExecuter.execute(request, response, this.getServletContext());
				}//try
				catch (EhrException e)
				{
					// Failures inside execute's own work are already answered by execute; this
					// catch only prints an EhrException that escapes it, without touching the
					// response.
					e.printStackTrace();
				}//catch (EhrException e)
			}//if(foundExecuter != null)
			else
			{
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
			}//else
		}//if(allowRest)
		else
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
		}//else
	}//protected void doPost(HttpServletRequest request, HttpServletResponse response)
	
}//public abstract class SpiritRestServiceServlet extends HttpServlet
