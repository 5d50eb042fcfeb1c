/*
 * Models one server-side user session. The constructor fixes the id, reads the configured timeout,
 * and gets a plugin registry, a servlet-executer registry, a property holder and a cache from
 * EhrBaseObjectCreator. Each request goes through validateRequest, which runs the validation
 * listeners before and after a user check; a login skips that check. getServletExecuter also
 * requires a valid user before it looks up the executer for an action. loginFinished registers the
 * startup plugins, and touchSession records activity. destroy notifies the session listeners,
 * drops the user, then clears and nulls every registry, so registry-backed methods must not be
 * called after it.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.config.SessionCache;
import com.lanbelor.ehr.base.config.SessionPropHolder;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.plugin.EhrBaseServletExecuterRegistry;
import com.lanbelor.ehr.base.plugin.EhrPluginRegistry;
import com.lanbelor.ehr.base.plugin.SHandlerExecCounter;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.transfer.base.TransferObjBase;
import com.lanbelor.generalpurpose.utils.id.IDGeneratorUID;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.soap.STLSoap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses must supply validateSession; listener bookkeeping, timeout state and the shared
 * registries all live here.
 */
public abstract class EhrSessionBase {
	
	private static final Logger logger = LogManager.getLogger(EhrSessionBase.class.getName());
		
	/**
	 * Set once by the constructor and never reassigned; it identifies the session in toShortString
	 * and in the destroy log.
	 */
	private String								_sessionId 				= null;
	
	/**
	 * The connection details are plain strings written only through setters and read back only by
	 * getters and toShortString.
	 */
	private	String								_serverInfo;
	private String								_remAddr;
	private String								_remHost;
	private String								_remPort;					// 50648			
	private String								_protocol;					// HTTP/1.1	
	private String								_scheme;					// http		
	private String								_serverPort;				// 8082		

	/**
	 * Either assigned directly by setCookieUID or replaced by a freshly generated value in
	 * setNewCookieUID.
	 */
	private String								_cookieUID;
	private	String								_modulName;	
	
	private EhrPluginRegistry 					_ehrPluginRegistry 		= null;
	private EhrBaseServletExecuterRegistry		_ehrServExecRegistry	= null;
	
	// holds common information of the session
	private SessionPropHolder 					_sessionPropHolder		= null;
	
	/**
	 * Duplicates are refused by addSessionListener; add and remove lock on the list itself, while
	 * destroy iterates it under the session monitor.
	 */
	private final ArrayList<EhrSessionBaseListener> _sessionListener 	= new ArrayList<EhrSessionBaseListener>();
	private EhrBaseUser 						_usr 					= null;
	
	/**
	 * Starts at 600 seconds so the field holds a value before initTimeout runs; initTimeout then
	 * overwrites it.
	 */
	private int 								timeoutInSec 			= 10*60;
	/**
	 * Starts at construction time and is renewed by touchSession; this class only stores it and
	 * exposes it through getTouchedTime.
	 */
	private long 								touchedTime 			= System.currentTimeMillis();

	/**
	 * A plain flag set through setExpired; no method of this class changes its behaviour because
	 * of it.
	 */
	private boolean 							_expired 				= false;
	
	/**
	 * Final, so the same counter object is returned for the whole life of the session.
	 */
	private final SHandlerExecCounter			handlerExecCounter		= new SHandlerExecCounter();
	private SessionCache						_sessionCache			= null;
	/**
	 * Same no-duplicate rule as the session listeners; validateRequest walks this list twice per
	 * request.
	 */
	private final ArrayList<EhrSessionBaseRequestValidationListener> _sessionListenerValidateRequest	
																	= new ArrayList<EhrSessionBaseRequestValidationListener>();
	
	/**
	 * Timeout first, then the four collaborators from the shared creator; if any creator call
	 * throws CodeSystemException, no session object is produced.
	 */
	public EhrSessionBase(String id)
	throws CodeSystemException {
		super();
		
		this._sessionId = id;
						
		this.initTimeout();

		this._ehrPluginRegistry 	= EhrBaseObjectCreator.getInstance().createPluginRegistry();
		this._ehrServExecRegistry	= EhrBaseObjectCreator.getInstance().createServletExecuterRegistry("EhrSessionServletExecuterRegistry");
		this._sessionPropHolder		= EhrBaseObjectCreator.getInstance().createSessionPropHolder();
		
		this._sessionCache			= EhrBaseObjectCreator.getInstance().createSessionCache();
	}

	/**
	 * Converts the configured minutes into seconds, e.g. 30 minutes gives 1800. Any exception from
	 * the configuration lookup is caught and logged, and the 600-second default is kept.
	 */
	private void initTimeout()
	throws CodeSystemException {
		
		int secs = 10*60;	// 10min default
		try {
			secs = EhrApplication.getInstance().getEhrApplicationCfg().getSessionTimeoutMin()*60;
		}
		catch (Exception e) {
			logger.error("EhrSessionBase: Could not find configured SessionTimeOut -> using 10 min.", e);
		}
 		
		logger.info("EhrSessionBase: SessionTimeOut= "+secs);
		 
		timeoutInSec = secs;
	}

	/**
	 * Synchronized so concurrent requests on one session write the timestamp one at a time.
	 */
	public synchronized void touchSession() {
		this.touchedTime = System.currentTimeMillis();
		if ( logger.isDebugEnabled() )
			logger.debug("touchSession: "+new Date(touchedTime)+" ("+touchedTime+")" );
	}
	
	public long getTouchedTime() {
		return touchedTime;
	}
	
	protected abstract void validateSession(Object requestOrActionMapping, String pluginName, STL t)
	throws Exception;
	
	/**
	 * Returns the previous value. With 600 stored, a call with 1200 logs old '600' --> new '1200'
	 * and returns 600. The new value is stored as given, without a range check.
	 */
	public int changeSessionTimeout(int sec, STL t) {
		int old = setTimeout(sec);
		t.info("EhrSessionBase.changeSessionTimeout: old: '"+old+"' --> new '"+sec+"'");
		return old;
	}

	private int setTimeout(int sec) {
		// The old value is captured before the field is overwritten, so the caller gets what was
		// in force before the change.
		int oldTimeOutSec = new Integer(timeoutInSec);
		
		timeoutInSec = sec;
		
		return oldTimeOutSec;
	}
	
	public int getTimeout() {
		return this.timeoutInSec;
	}
	
	/**
	 * Order matters. beforeDestroySession listeners still see the user, and afterDestroySession
	 * listeners see it already null. Only then are the listeners and all four registries cleared
	 * and nulled.
	 */
	protected synchronized void destroy() {
		logger.info("destroy: ### DESTROY SESSION ("+_sessionId+") ### ");
		
		logger.info("destroy: sessionListener.size= "+_sessionListener.size());
		logger.info("destroy: calling 'beforeDestroySession' on sessionListeners");
		for (int i = 0; i < _sessionListener.size(); i++) {
			EhrSessionBaseListener sls = _sessionListener.get(i);
			sls.beforeDestroySession(this);
		}

		this._usr	= null;
		
		logger.info("destroy: calling 'afterDestroySession' on sessionListeners");
		for (int i = 0; i < _sessionListener.size(); i++) {
			EhrSessionBaseListener sls = _sessionListener.get(i);
			sls.afterDestroySession(this);
		}
		
		_sessionListener.clear();

		_ehrPluginRegistry.clear();
		_ehrPluginRegistry = null;
		
		_ehrServExecRegistry.clear();
		_ehrServExecRegistry = null;

		_sessionPropHolder.clear();
		_sessionPropHolder = null;
				
		_sessionCache.clear();
		_sessionCache = null;
	}
	
	/**
	 * contains relies on the listener's equals, so an equal listener is never registered twice.
	 */
	public void addSessionListener(EhrSessionBaseListener listener) {
		synchronized (_sessionListener) {
			if ( ! this._sessionListener.contains( listener ) )
				this._sessionListener.add( listener );
		}
	}
	
	/**
	 * Returns true only if the listener was in the list.
	 */
	public boolean removeSessionListener(EhrSessionBaseListener listener) {
		synchronized (_sessionListener) {
			return this._sessionListener.remove( listener );
		}
	}

	/**
	 * Any EhrException from a before-listener or from the user check stops the method, so the
	 * after-listeners run only for requests that passed. Login requests skip validateUsr, since no
	 * user has been set yet.
	 */
	public void validateRequest(boolean isLogin, TransferObjBase transferObj, STL t) 
	throws EhrException {
		
		t.trace("EhrSessionBase.validateRequest: isLogin= "+isLogin);

		t.trace("validateRequest: calling 'beforeValidateRequest' on sessionListenerValidateRequest");
		for (EhrSessionBaseRequestValidationListener currentSessionListener : _sessionListenerValidateRequest) {
			currentSessionListener.beforeValidateRequest(this, isLogin, transferObj, t);
		}
			
		if ( ! isLogin )
			validateUsr( t );

		t.trace("validateRequest: calling 'afterValidateRequest' on sessionListenerValidateRequest");
		for (EhrSessionBaseRequestValidationListener currentSessionListener : _sessionListenerValidateRequest) {
			currentSessionListener.afterValidateRequest(this, isLogin, transferObj, t);
		}
	}

	/**
	 * Both failures use the SECURITY code; the message tells a missing user apart from one whose
	 * isUserValid returned false.
	 */
	public void validateUsr (STL t) throws EhrException {
		if ( _usr == null ) {
			// if we have a session then there is a usr
			throw new EhrException(EhrExceptionCode.SECURITY, "USR_VALIDATION_FAILED (USR==NULL)");
		}
		
		if ( ! _usr.isUserValid(t) ) {
			throw new EhrException(EhrExceptionCode.SECURITY, "USR_VALIDATION_FAILED");
		}
	}
	
	/**
	 * Meant to follow a successful login; it registers the plugins that every session starts with.
	 */
	public void loginFinished(STLSoap stl)
	throws EhrException, CodeSystemException {
		registerStartupPlugins(stl);
	}

	public boolean isPluginRegistered(String pluginName) {
		return this._ehrPluginRegistry.isPluginRegistered(pluginName);
	}
	
	/**
	 * All overloads pass this session to the registry. Only the STLSoap overload passes a trace,
	 * and only the first lets the caller skip loading the plugin configuration.
	 */
	public EhrBasePluginAccess getPluginAccess(String pluginName, boolean skipLoadPluginCfg)
	throws EhrException {
		return _ehrPluginRegistry.getPluginAccess(pluginName, this, null, skipLoadPluginCfg);
	}
	
	public EhrBasePluginAccess getPluginAccess(String pluginName)
	throws EhrException {
		return _ehrPluginRegistry.getPluginAccess(pluginName, this, null, false);
	}
	
	public EhrBasePluginAccess getPluginAccess(String pluginName, STLSoap t)
	throws EhrException {
		return _ehrPluginRegistry.getPluginAccess(pluginName, this, t, false);
	}
	
	// registers the startup plugins for this session
	private void registerStartupPlugins(STLSoap t)
	throws EhrException,  CodeSystemException {
		_ehrPluginRegistry.registerStartupPlugins(this, t);
	}
		
	public Iterator<Map.Entry<String, EhrBasePlugin<?>>> listPlugins () {
		return _ehrPluginRegistry.getPluginListCloned();
	}
	
	/**
	 * The user is validated before the lookup. A missing executer becomes a SERVEXEC_REGISTRY
	 * exception naming the action.
	 */
	public EhrBasePluginServletExecuter getServletExecuter(String action, STL t)
	throws EhrException {
		validateUsr(t);
		
		EhrBasePluginServletExecuter exec = _ehrServExecRegistry.getExecuter(action);
		
		if ( exec == null )
			throw new EhrException(EhrExceptionCode.SERVEXEC_REGISTRY, "NO_EXECUTER_REGISTERED_FOR_ACTION: "+action);

		return exec;
	}

	public void addServletExecuter(String action, EhrBasePluginServletExecuter exec)
	throws EhrException {
		this._ehrServExecRegistry.addExecuter(action, exec);
	}
	
	public SessionPropHolder getSessionPropHolder() {
		return _sessionPropHolder;
	}

	public void setSessionPropHolder(SessionPropHolder sessionPropHolder) {
		this._sessionPropHolder = sessionPropHolder;
	}
	
	/**
	 * Leaves out the user and the plugin registry; toString adds them with null checks, so it
	 * still works after destroy.
	 */
	public String toShortString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("\n*** "+this.getClass().getName()+" ***\n");
		sb.append(" SessionId\t  = "+ _sessionId+"\n");
		
		sb.append(" RemoteAddress = "+_remAddr +"\n");
		sb.append(" RemotHost\t  = "+_remHost +"\n");
		sb.append(" RemotePort\t  = "+_remPort +"\n");
		sb.append(" Protocol\t  = "+_protocol +"\n");
		sb.append(" Scheme\t\t  = "+_scheme +"\n");
		sb.append(" ServerPort\t  = "+_serverPort +"\n");
		
		sb.append(" CookieUID\t  = "+_cookieUID +"\n");
		
		sb.append(" timeoutInSec  = "+timeoutInSec+"\n");
		sb.append(" touchedTime   = "+new Date(touchedTime)+"\n");
		
		return sb.toString();
	}
	
	/**
	 * Built on toShortString, then the user and the plugin registry are appended, each shown as
	 * not_set when null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(this.toShortString());
		sb.append("\n");
		
		if ( _usr != null )
			sb.append(" Usr           = "+_usr.toString());
		else
			sb.append(" Usr           = not_set");
		sb.append("\n");
		
		if ( _ehrPluginRegistry != null )
			sb.append(" ehrPluginRegistry           = "+_ehrPluginRegistry.toString());
		else
			sb.append(" ehrPluginRegistry == null           = not_set");
		sb.append("\n");
		
		return sb.toString();
	}

	public String getServerInfo() {
		return _serverInfo;
	}

	public void setServerInfo(String serverInfo) {
		this._serverInfo = serverInfo;
	}

	public String getRemAddr() {
		return _remAddr;
	}

	public void setRemAddr(String remAddr) {
		this._remAddr = remAddr;
	}

	public String getRemHost() {
		return _remHost;
	}

	public void setRemHost(String remHost) {
		this._remHost = remHost;
	}

	public String getRemPort() {
		return _remPort;
	}

	public void setRemPort(String remPort) {
		this._remPort = remPort;
	}

	public String getProtocol() {
		return _protocol;
	}

	public void setProtocol(String protocol) {
		this._protocol = protocol;
	}

	public String getScheme() {
		return _scheme;
	}

	public void setScheme(String scheme) {
		this._scheme = scheme;
	}

	public String getServerPort() {
		return _serverPort;
	}

	public void setServerPort(String serverPort) {
		this._serverPort = serverPort;
	}
	
	public String getCookieUID() {
		return _cookieUID;
	}

	/**
	 * Returns the new value so the caller can put the same id into the outgoing cookie.
	 */
	public String setNewCookieUID() {
		this._cookieUID = createUID();
		logger.debug("setNewCookieUID: created UID= "+this._cookieUID);
		
		return _cookieUID;
	}
	
	public void setCookieUID(String cookiUID) {
		this._cookieUID = cookiUID;
	}

	public String getModulName() {
		return _modulName;
	}

	public void setModulName(String modulName) {
		this._modulName = modulName;
	}

	public String getSessionId() {
		return _sessionId;
	}

	public void setUsr(EhrBaseUser usr) {
		this._usr = usr;
	}

	public EhrBaseUser getUsr() {
		return _usr;
	}

	public boolean isExpired() {
		return _expired;
	}

	public void setExpired(boolean expired) {
		this._expired = expired;
	}

	/**
	 * Creates a new generator for every id.
	 */
	private static String createUID() {
		return new IDGeneratorUID().generate();
	}
	
	/**
	 * Prints the current time, then the current time moved forward by 0 to 9 months, each with its
	 * millisecond value.
	 */
	public static void main(String[] args) {
		Calendar c = Calendar.getInstance();
		System.out.println(c.getTime() + " / "+c.getTimeInMillis());
		
		for (int i = 0; i < 10; i++) {
			c = Calendar.getInstance();
			c.add(Calendar.MONTH, i);
			System.out.println(c.getTime() + " / "+c.getTimeInMillis());
		}
		
	}

	/**
	 * Access to the counter is synchronized on the session, like the two query methods below.
	 */
	public synchronized SHandlerExecCounter getHandlerExecCounter() {
		return handlerExecCounter;
	}
	
	public synchronized boolean isExecutionInProgress() {
		return this.handlerExecCounter.isExecutionInProgress();
	}
	
	public synchronized int getExecutionCounter() {
		return this.handlerExecCounter.getExecutionCounter();
	}

	public SessionCache getSessionCache() {
		return _sessionCache;
	}

	/**
	 * Same contains check and list lock as addSessionListener.
	 */
	public void addSessionListenerValidateRequest(EhrSessionBaseRequestValidationListener listener) {
		synchronized (_sessionListenerValidateRequest) {
			if ( ! this._sessionListenerValidateRequest.contains( listener ) )
				this._sessionListenerValidateRequest.add( listener );
		}
	}
	
	public boolean removeSessionListenerValidateRequest(EhrSessionBaseRequestValidationListener listener) {
		synchronized (_sessionListenerValidateRequest) {
			return this._sessionListenerValidateRequest.remove( listener );
		}
	}

}
