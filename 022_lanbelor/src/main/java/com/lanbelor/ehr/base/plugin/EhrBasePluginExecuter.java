/*
 * Runs a named handler method of a plugin by reflection. It first checks the plugin and its
 * session, then gets or creates the STL log entry. It resolves the handler through
 * EhrBasePlugin.getHandler, which creates and caches it on first use. It validates the request,
 * looks up the method and invokes it with the request, an extra object and the STL. Finally it
 * stamps the response with the session id. Any failure leaves as an EhrException with code
 * PLUGIN_EXECUTE.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.config.EhrConfigBaseCS;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.tool.EhrBaseTool;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.translog.log.msg.STL;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * The EhrBasePluginExecuter runs a method from a PluginHandler.
 * </p>
 */
@Deprecated
public class EhrBasePluginExecuter<A extends EhrRequestBase, B extends EhrResponseBase, C extends EhrConfigBaseCS, D> {

	/**
	 * Needs an EhrBasePluginSecure instance, which EhrBasePlugin offers its subclasses as the
	 * protected static pS.
	 */
	public EhrBasePluginExecuter(EhrBasePluginSecure theObjectYouCanNotHave) {
	}

	@Deprecated
	public B exec(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName, A rq, D obj, STL stl) throws EhrException {
		return executeIntern(plugin, pluginHandlerName, methodName, rq, obj, stl);
	}

	@Deprecated
	public B exec(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName, A rq, D obj) throws EhrException {
		return executeIntern(plugin, pluginHandlerName, methodName, rq, obj, null);
	}

	@Deprecated
	public B exec(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName, A rq) throws EhrException {
		return executeIntern(plugin, pluginHandlerName, methodName, rq, null, null);
	}

	@Deprecated
	public B exec(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName) throws EhrException {
		// Each overload passes null for what it lacks; here the request is null, so
		// validateRequest and the handler method both receive null.
		return executeIntern(plugin, pluginHandlerName, methodName, null, null, null);
	}
	
	@Deprecated
	public B exec(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName, A rq, STL stl) throws EhrException {
		return executeIntern(plugin, pluginHandlerName, methodName, rq, null, stl);
	}

	@Deprecated
	public B exec(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName, STL stl) throws EhrException {
		return executeIntern(plugin, pluginHandlerName, methodName, null, null, stl);
	}

	@Deprecated
	public B exec(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName, D obj, STL stl) throws EhrException {
		return executeIntern(plugin, pluginHandlerName, methodName, null, obj, stl);
	}

	@Deprecated
	public B exec(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName, D obj) throws EhrException {
		return executeIntern(plugin, pluginHandlerName, methodName, null, obj, null);
	}


	private B executeIntern(EhrBasePlugin<C> plugin, String pluginHandlerName, String methodName, A rq, D obj, STL stl) throws EhrException {
		if (plugin == null) {
			throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "PLUGIN_IS_NULL");
		}
		if (plugin.getSession() == null) {
			throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "SESSION_IS_NULL");
		}

		// A caller-supplied STL only gets a new part, which is stopped in finally but left for the
		// caller to commit. An STL created here is also committed in finally.
		STL myt = null;
		if(stl == null) {
			myt = EhrApplication.newSTL(pluginHandlerName, methodName);
		} else {
			myt = stl;
			myt.startPart(this.getClass(), methodName);
		}
		EhrBasePluginHandler<C> handler = null;
		String logStr = null;
		try {
			handler = plugin.getHandler(pluginHandlerName);
			if (handler == null) {
				throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "PLUGINHANDLER_IS_NULL");
			}

			logStr = "method= " + methodName + ", handler= " + handler.getHandlerName() + ", plugin= " + plugin.getPluginName() + ", app= " + EhrApplication.getApplicationName();
			if (myt.shouldLog().debug()) {
				myt.debug("EhrBasePluginExecuter.executeIntern: start execute "+logStr);
			}
			if (myt.shouldLog().trace()) {
				myt.trace("EhrBasePluginExecuter.executeIntern: EhrRequestBase= " + rq);
			}
			if (myt.shouldLog().debug()) {
				myt.debug("EhrBasePluginExecuter.executeIntern: start validating request ...");
			}

			/*
			 * requests to the authentication handler are not validated
			 */
			if(!handler.getHandlerName().equalsIgnoreCase("SpiritAuthenticationPluginHandler")){
				// The authentication handler, matched by name ignoring case, is exempt from this
				// validation.
				plugin.getSession().validateRequest(false, rq, myt);
			}

			Method m = handler.getMethod(methodName, myt);
			if (m == null) {
				throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "METHOD_NOT_FOUND: "+methodName);
			}
			if (myt.shouldLog().trace()) {
				myt.trace("EhrBasePluginExecuter.executeIntern: invoke method: "+methodName);
			}
			@SuppressWarnings("unchecked")
			B rsp = null;
			try {
				// The handler method must take exactly three parameters: request, object and STL.
				// The cast to B is unchecked, so a wrong return type is not caught here.
				rsp = (B) m.invoke(handler, rq, obj, myt);
			} catch (InvocationTargetException e) {
				// The handler's own exception (the cause) is passed on, not the reflection
				// wrapper.
				EhrBaseTool.throwEhrException("EhrBasePluginExecuter.executeIntern", EhrExceptionCode.PLUGIN_EXECUTE, e.getCause(), myt);
			}
			// A null response is returned as is, with no state id.
			if (rsp != null) {
				String sessId = plugin.getSession().getSessionId();
				rsp.setStateID(sessId);
			}

			if (myt.shouldLog().trace()) {
				myt.trace("EhrBasePluginExecuter.executeIntern: EhrResponseBase= " + rsp);
			}
			return rsp;
		} catch(Exception e) {
			// Die eigene Exception wird eventuell wieder in an dieser Stelle abgefangen
			myt.error("EhrBasePluginExecuter.executeIntern: '" + e.getMessage() + "' , execInfo :" + logStr, e);
			// Every exception, including the EhrExceptions thrown above, is wrapped again, so the
			// original becomes the cause. logStr is still null if the handler lookup failed.
			throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, e);
		} finally {
			myt.debug("EhrBasePluginExecuter.executeIntern: finished execute "+logStr);
			// Runs on success and on failure alike, closing the part opened at the start.
			myt.stopActPart();
			if(stl == null) {
				myt.commitCatched();
			}
		}

	}
}
