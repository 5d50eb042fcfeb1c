package com.lanbelor.ehr.base.plugin.codes.handler;

import com.lanbelor.ehr.base.config.SessionPropHolder;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.codes.CodeServiceEBPCfg;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRq;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRsp;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.sessionprop.SessionPropKey;
import com.lanbelor.ehr.shared.sessionprop.SessionProperty;
import com.lanbelor.ehr.shared.sessionprop.SessionPropertyDefined;
import com.lanbelor.translog.soap.STLSoap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Service providing set/add/list/remove functions for session properties. 
 */
public class CodeServiceHandler extends EhrBasePluginHandler<CodeServiceEBPCfg>
{
	//------------------------
	//		CONSTANTS
	//------------------------
	/** Default handler key name. */
	public static final String HANDLER_NAME = "CodeServiceHandler";

	/**
	 * This name is what the base handler reports for this class. CodeSystemHandler returns its own
	 * constant here.
	 */
	@Override
	protected String getHandlerName()
	{
		return CodeServiceHandler.HANDLER_NAME;
	}

	/* -------------------------------------------------------------------------------------------------------------------------------- 
	 * setSessionProperties handler
	 * -------------------------------------------------------------------------------------------------------------------------------- */
	/**
	 * SOAP Method setSessionProperties entry providing functionality to set the values of a 
	 * set of session properties.
	 */
	private final static String HANDLE_SET_SESSPROP = "setSessionProperties";

	private final SHandlerExecRspRq<SessionPropRsp, SessionPropRq> _setSessionPropExec 
		= new SHandlerExecRspRq<SessionPropRsp, SessionPropRq>(this, HANDLE_SET_SESSPROP){

		protected SessionPropRsp exec(SessionPropRq rq, STLSoap t)
				throws Exception
		{
			// No connection context exists on this path, so null is passed. _addOrSetSessionProps
			// never reads the context, so both overloads behave the same.
			return _addOrSetSessionProps(false, rq, null, t);
		}

		protected SessionPropRsp exec(SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
				throws Exception
		{
			return _addOrSetSessionProps(false, rq, connectionContext, t);
		}
		
	};

	public SHandlerExecRspRq<SessionPropRsp, SessionPropRq> getSetSessionPropExec()
	{
		return _setSessionPropExec;
	}	

	/* -------------------------------------------------------------------------------------------------------------------------------- 
	 * addSessionProperties handler
	 * -------------------------------------------------------------------------------------------------------------------------------- */
	/**
	 * SOAP Method addSessionProperties entry providing functionality to add the values of a 
	 * set of session properties.
	 */
	private final static String HANDLE_ADD_SESSPROP = "addSessionProperties";

	private final SHandlerExecRspRq<SessionPropRsp, SessionPropRq> _addSessionPropExec 
		= new SHandlerExecRspRq<SessionPropRsp, SessionPropRq>(this, HANDLE_ADD_SESSPROP){

		protected SessionPropRsp exec(SessionPropRq rq, STLSoap t)
				throws Exception
		{
			// Passing true routes each property through holder.addProperty. The set endpoint
			// passes false and uses setProperty instead.
			return _addOrSetSessionProps(true, rq, null, t);
		}

		protected SessionPropRsp exec(SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
				throws Exception
		{
			return _addOrSetSessionProps(true, rq, connectionContext, t);
		}
		
	};

	public SHandlerExecRspRq<SessionPropRsp, SessionPropRq> getAddSessionPropExec()
	{
		return _addSessionPropExec;
	}

	/**
	 * Adds or sets the custom and defined session properties of the request depending on add
	 * and returns all current session properties.
	 */
	private SessionPropRsp _addOrSetSessionProps(boolean add, SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
			throws Exception
	{
		// All changes go into the current session's holder. The response is built only after both
		// loops, so it includes everything this request changed.
		SessionPropHolder holder = this.getSession().getSessionPropHolder();

		// add or set custom properties
		ArrayList<SessionProperty> listPropsCustom = rq.getListPropsCustomAddSet();
		// Unlike removal, there is no null check here. A null custom list throws
		// NullPointerException before any property is applied. Custom properties are applied
		// before defined ones.
		for(SessionProperty sp : listPropsCustom)
		{
			if(add)
				holder.addProperty(sp);
			else
				holder.setProperty(sp);
		}

		// add or set known properties
		ArrayList<SessionPropertyDefined> listPropsDefined = rq.getListPropsDefinedAddSet();
		// A null defined list also throws. By then the custom properties have already been
		// written, and they stay in the holder.
		for(SessionPropertyDefined sp : listPropsDefined)
		{
			if(add)
				holder.addProperty(sp);
			else
				holder.setProperty(sp);
		}

		// prepare response
		SessionPropRsp rsp = new SessionPropRsp(_toList(holder.getMap()));

		// broadcast property
		_broadcast();

		return rsp;
	}

	/* -------------------------------------------------------------------------------------------------------------------------------- 
	 * listSessionProperties handler
	 * -------------------------------------------------------------------------------------------------------------------------------- */
	/**
	 * SOAP Method listSessionProperties entry providing functionality to get a list of session properties.
	 */
	private final static String HANDLE_LIST_SESSPROP = "listSessionProperties";

	private final SHandlerExecRspRq<SessionPropRsp, SessionPropRq> _listSessionPropExec 
		= new SHandlerExecRspRq<SessionPropRsp, SessionPropRq>(this, HANDLE_LIST_SESSPROP){

		protected SessionPropRsp exec(SessionPropRq rq, STLSoap t)
				throws Exception
		{
			return _listSessionProps(rq, null, t);
		}

		protected SessionPropRsp exec(SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
				throws Exception
		{
			return _listSessionProps(rq, connectionContext, t);
		}
		
	};

	public SHandlerExecRspRq<SessionPropRsp, SessionPropRq> getListSessionPropExec()
	{
		return _listSessionPropExec;
	}

	/**
	 * Returns a list of all current session properties.
	 */
	private SessionPropRsp _listSessionProps(SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
			throws EhrException
	{
		// This is a read-only path. Nothing is changed and nothing is broadcast, so the request
		// and context are ignored.
		SessionPropHolder holder = this.getSession().getSessionPropHolder();

		// create response
		SessionPropRsp rsp = new SessionPropRsp(_toList(holder.getMap()));
		return rsp;
	}

	/* -------------------------------------------------------------------------------------------------------------------------------- 
	 * removeSessionProperties handler
	 * -------------------------------------------------------------------------------------------------------------------------------- */
	/**
	 * SOAP Method removeSessionProperties entry providing functionality to remove a set of session properties
	 */
	private final static String HANDLE_REMOVE_SESSPROP = "removeSessionProperties";

	private final SHandlerExecRspRq<SessionPropRsp, SessionPropRq> _removeSessionPropExec 
		= new SHandlerExecRspRq<SessionPropRsp, SessionPropRq>(this, HANDLE_REMOVE_SESSPROP){

		protected SessionPropRsp exec(SessionPropRq rq, STLSoap t)
				throws Exception
		{
			return _removeSessionProps(rq, null, t);
		}

		protected SessionPropRsp exec(SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
				throws Exception
		{
			return _removeSessionProps(rq, connectionContext, t);
		}
		
	};

	public SHandlerExecRspRq<SessionPropRsp, SessionPropRq> getRemoveSessionPropExec()
	{
		return _removeSessionPropExec;
	}

	/**
	 * Removes the passed session properties, either from the customs or the known properties list. 
	 */
	private SessionPropRsp _removeSessionProps(SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
			throws Exception
	{
		SessionPropHolder holder = this.getSession().getSessionPropHolder();

		// remove custom props by name
		ArrayList<String> listPropsCustom = rq.getListPropsCustomRemove();
		// A null or empty list is skipped, so a request may remove only custom or only defined
		// properties. Custom names are removed first, then the defined keys.
		if(listPropsCustom != null && listPropsCustom.size() > 0)
		{
			for(String key : listPropsCustom)
				holder.removeProperty(key);
		}

		// remove session props by Enum entry
		ArrayList<SessionPropKey> listPropsDefined = rq.getListPropsDefinedRemove();
		if(listPropsDefined != null && listPropsDefined.size() > 0)
		{
			// Defined properties are removed by enum key, while custom ones above are removed by
			// string name.
			for(SessionPropKey key : listPropsDefined)
				holder.removeProperty(key);
		}

		// create response
		SessionPropRsp rsp = new SessionPropRsp(_toList(holder.getMap()));

		// broadcast property
		_broadcast();

		return rsp;
	}

	/**
	 * Converts a hashmap to a list of properties.
	 */
	private ArrayList<SessionProperty> _toList(HashMap<String, SessionProperty> map)
	{
		// The list is a new one, but it holds the same SessionProperty objects as the map. Its
		// order follows HashMap iteration, which is unspecified and may differ between calls.
		ArrayList<SessionProperty> list = new ArrayList<SessionProperty>();
		for(SessionProperty sp : map.values())
			list.add(sp);

		return list;
	}

	/**
	 * Hook for broadcasting the session properties; currently does nothing.
	 */
	private void _broadcast()
			throws Exception
	{
	}
}
