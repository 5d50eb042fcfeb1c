/*
 * Base for one REST endpoint: execute deserializes the JSON request body into the request type,
 * hands it to the subclass's _execute, and writes the returned response object as JSON. Any
 * exception in that chain is turned into a small JSON error body with an HTTP status. Inside
 * _execute, subclasses use getEhrSession and getEBP to reach the EHR session tied to the HTTP
 * session and the plugin access object named by pluginName. The Gson instance comes from
 * createGson, which subclasses can override.
 */
package com.lanbelor.ehr.base.rest;

import com.google.gson.Gson;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContextCreator;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrAsyncSession;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.ehr.shared.util.UtilEhrResponseDetail;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * T is the plugin access type returned by getEBP; RQ and RSP are the transfer types whose Class
 * objects drive request parsing and the creation of error responses.
 */
public abstract class SpiritRestServiceExecuter<T, RQ extends EhrRequestBase, RSP extends EhrResponseBase>
{
	protected String pluginName;
	protected Class<RQ> typeRq;
	/**
	 * Needs an accessible no-argument constructor, because the error path creates an empty
	 * response with newInstance when _execute produced none.
	 */
	protected Class<RSP> typeRsp;
	protected boolean validateJwt = false;
	
	
	public SpiritRestServiceExecuter(String pluginName, Class<RQ> typeRq, Class<RSP> typeRsp)
	{
		this(pluginName, typeRq, typeRsp, false);
	}//public SpiritRestServiceExecuter(String pluginName, Class<RQ> typeRq, Class<RSP> typeRsp)
	
	
	public SpiritRestServiceExecuter(String pluginName, Class<RQ> typeRq, Class<RSP> typeRsp, boolean validateJwt)
	{
		super();
		this.pluginName = pluginName;
		this.typeRq = typeRq;
		this.typeRsp = typeRsp;
		this.validateJwt = validateJwt;
	}//public SpiritRestServiceExecuter(String pluginName, Class<RQ> typeRq, Class<RSP> typeRsp, boolean validateJwt)
	
	
	protected abstract RSP _execute(RQ rq, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws EhrException;
	
	
	/****************************************************************************************************************
	 * <p>Returns the EBP from Memory</p>
	 * 
	 * @param request
	 * @param response
	 * 
	 * @return the access object to the plugin
	 * @throws EhrException 
	 ***************************************************************************************************************/
	@SuppressWarnings("unchecked")
	protected T getEBP(HttpServletRequest request, HttpServletResponse response) throws EhrException
	{
		// Unchecked cast: a T that does not match the plugin registered under pluginName fails
		// with ClassCastException at the caller's assignment, not here.
		return (T) getEhrSession(request, response).getPluginAccess(pluginName);
	}//protected T getEBP(HttpServletRequest request, HttpServletResponse response)
	
	
	/****************************************************************************************************************
	 * <p>Obtain EhrSession</p>
	 * 
	 * @param request
	 * @param response
	 * 
	 * @return
	 * @throws EhrException 
	 ***************************************************************************************************************/
	protected EhrSessionBase getEhrSession(HttpServletRequest request, HttpServletResponse response) throws EhrException
	{
		// getSession() creates a new HTTP session when none exists, so a first request gets a
		// fresh id that EhrApplication does not know, which leads to the exception below.
		final String sessionId = request.getSession().getId();
		final EhrSessionBase session = EhrApplication.getInstance().getEhrSession(sessionId);
		
		if(session == null)
		{
			// execute matches this exact message text to answer with 403 and code 0001.004;
			// rewording it breaks that mapping.
			throw new EhrException(EhrExceptionCode.GWT_REMOTING, "Session for id '" + sessionId + "' does not exist");
		}//if(session == null)
		
		if(session instanceof EhrAsyncSession)
		{
			//Not allowed to be used during usr-calls
			throw new EhrException(EhrExceptionCode.SECURITY, "EhrAsyncSession may not be used during usr-calls");
		}//if(session instanceof EhrAsyncSession)
		
		return session;
		
	}//protected EhrSessionBase getEhrSession(HttpServletRequest request, HttpServletResponse response)
	
	
	protected EhrBasePluginConnectionContext createEhrBasePluginConnectionContext(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
	{
		// The response argument is accepted so subclasses can use it, but it is not passed on.
		return EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(request, servletContext);
	}//protected EhrBasePluginConnectionContext createEhrBasePluginConnectionContext(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
	
	
	/****************************************************************************************************************
	 * <p>Reads the request, executes it and writes the response as JSON; on failure an error code is written</p>
	 * 
	 * @param request
	 * @param response
	 * @param servletContext
	 * 
	 * @return
	 * @throws EhrException 
	 * @throws IOException 
	 ***************************************************************************************************************/
	public RSP execute(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
		throws EhrException, IOException
	{
		RSP rsp = null;
		int statusCode = 500;
		
		try
		{
			if(validateJwt)
			{
			}//if(validateJwt)
			
			final Gson gson = createGson();
			
			RQ rq = null;
			
			// A null typeRq means the endpoint reads no request body; _execute then receives null
			// and the reader is never touched.
			if (typeRq != null)
			{
				rq = gson.fromJson(request.getReader(), typeRq);
			}//if (typeRq != null)
			
			rsp = this._execute(rq, request, response, servletContext);
			
			// A null result writes nothing and leaves the response status untouched.
			if (rsp != null)
			{
				response.setContentType("application/json");
				final PrintWriter pw = response.getWriter();
				gson.toJson(rsp, pw);
			}//if (rsp != null)
		}//try
		catch(Exception e)
		{
			e.printStackTrace();
			
			// rsp is non-null here only when _execute returned and the failure came while writing
			// the JSON. In that case its existing errors are reused and the status stays 500.
			if(rsp == null)
			{
				try
				{
					rsp = typeRsp.newInstance();
				}//try
				catch (InstantiationException e1)
				{
					e1.printStackTrace();
				}//catch (InstantiationException e1)
				catch (IllegalAccessException e1)
				{
					e1.printStackTrace();
				}//catch (IllegalAccessException e1)
				
				final String exceptionMessage = e.getMessage();
				
				// Worked cases: a message such as Session for id 'x' does not exist, as thrown by
				// getEhrSession, gives 0001.004 and 403; any other non-blank message gives
				// 0001.0001 and 500; a null or blank message adds no error, and the status stays
				// 500.
				if(exceptionMessage != null && exceptionMessage.trim().length() > 0)
				{
					if((exceptionMessage.startsWith("Session for id '") && exceptionMessage.endsWith("' does not exist"))
						|| exceptionMessage.equalsIgnoreCase("There was a problem with the login"))
					{
						UtilEhrResponseDetail.addError(rsp, "0001.004");
						statusCode = 403;
					}//if((exceptionMessage.startsWith("Session for id '") && exceptionMessage.endsWith("' does not exist")) || exceptionMessage.equalsIgnoreCase("There was a problem with the login"))
					else
					{
						UtilEhrResponseDetail.addError(rsp, "0001.0001");
						statusCode = 500;
					}//else
				}//if(exceptionMessage != null && exceptionMessage.trim().length() > 0)
			}//if(rsp == null)
			
			String errorCode = null;
			
			if(UtilEhrResponseDetail.hasErrors(rsp))
			{
				errorCode = UtilEhrResponseDetail.getErrors(rsp).get(0);
			}//if(UtilEhrResponseDetail.hasErrors(rsp))
			
			// If hasErrors reports no error, errorCode stays null and string concatenation writes
			// {"error":"null"}.
			final String errorCodeToReturn = "{\"error\":\"" + errorCode + "\"}";
			
			// The body is assembled by hand rather than through Gson and carries only the first
			// error code.
			response.setStatus(statusCode);
			final PrintWriter pw = response.getWriter();
			pw.write(errorCodeToReturn);
		}//catch(Exception e)
		
		return rsp;
		
	}//public RSP execute(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
	
	
	protected Gson createGson()
	{
		// By default a new Gson, with a new exclusion strategy, is built for every request.
		return SpiritGsonBuilder.create();
	}//protected Gson createGson()
	
}//public abstract class SpiritRestServiceExecuter<T, RQ extends EhrRequestBase, RSP extends EhrResponseBase>
