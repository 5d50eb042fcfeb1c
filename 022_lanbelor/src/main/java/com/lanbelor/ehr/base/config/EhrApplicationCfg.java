/*
 * Application-wide settings object for the code system. On each configuration reload it rescans
 * the plugin configurations and copies every declared attribute into a plain field. The static
 * attribute descriptors define the names, resolver and defaults. The instance fields hold the
 * snapshot from the last reload, which the getters return. Until the first reload the getters
 * return Java defaults (0 or false) and the plugin map is empty.
 */
package com.lanbelor.ehr.base.config;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.session.EhrActInst;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.log.msg.STL;

import java.util.HashMap;

public class EhrApplicationCfg extends EhrConfigBaseCS {
	private static final long serialVersionUID = -7429173231827445480L;
	
	static {//Kodesystem aufbauen
		// The class is registered under EhrApplication's simple name, not its own name.
		COBClassModel.instance().addClassDef(EhrApplication.class.getSimpleName(), EhrApplicationCfg.class, "EhrApplicationConfig");
	} public static void init() {};
	
	/**
	 * Each descriptor is shared by all instances and is resolved against one instance in
	 * afterInitCS. The fourth argument is the default: null here, 300 for lifetime,
	 * Integer.MAX_VALUE for session count, 5 for async sessions.
	 */
	private static final AttrCfgInt sessionTimeoutMinCobCfg = new AttrCfgInt("sessionTimeoutMin", EhrApplicationCfg.class,COB_ONLY,null, true, "TODO: Add description");
	private static final AttrCfgInt sessionLifeTimeMinCobCfg = new AttrCfgInt("sessionLifeTimeMin", EhrApplicationCfg.class, COB_ONLY, 300, false, "The absolut maximum lifetime of a session");
	private static final AttrCfgInt maxSessionCobCfg = new AttrCfgInt("maxSession", EhrApplicationCfg.class, COB_ONLY, Integer.MAX_VALUE, false, "The maximum amount of concurrent active sessions");
	private static final AttrCfgInt maxAsyncSessionCobCfg = new AttrCfgInt("maxAsyncSession", EhrApplicationCfg.class, COB_ONLY, 5, false, "TODO: Add description");
	private static final AttrCfgBool writeDaemonLogsCobCfg = new AttrCfgBool("writeDaemonLogs", EhrApplicationCfg.class, COB_ONLY, null, true, "TODO: Add description");
	private static final AttrCfgInt mainMonitorThreadSleepSecCobCfg = new AttrCfgInt("mainMonitorThreadSleepSec", EhrApplicationCfg.class, COB_ONLY, null, true, "TODO: Add description");
	private static final AttrCfgInt dataStoreTimerCleanThreadSecCobCfg = new AttrCfgInt("dataStoreTimerCleanThreadSec", EhrApplicationCfg.class, COB_ONLY, null, true, "TODO: Add description");
	private static final AttrCfgBool startMonitorExecutionCounterCobCfg = new AttrCfgBool("startMonitorExecutionCounter", EhrApplicationCfg.class, COB_ONLY, null, true, "TODO: Add description");
	private static final AttrCfgInt monitorExecutionCounterSleepIn100MillisCobCfg = new AttrCfgInt("monitorExecutionCounterSleepIn100Millis", EhrApplicationCfg.class, COB_ONLY, null, true, "TODO: Add description");
	private static final AttrCfgBool useLdapCobCfg = new AttrCfgBool("useLdap", EhrApplicationCfg.class, COB_ONLY, true, false, "If a LDAP is available and it should be conntected to it");

	private static final AttrCfgBool requiresPatientInSessionCfg = new AttrCfgBool("requiresPatientInSession", EhrApplicationCfg.class, COB_ONLY, false, false, "If a patient must be set in the session");

	private static final AttrCfgBool useGwtModuleBaseUrlFromRequestHeaderCfg = new AttrCfgBool("useGwtModuleBaseUrlFromRequestHeader", EhrApplicationCfg.class, COB_ONLY, false, false, "If the ModuleBaseUrl of GWT should be taken from the RequestHeader to support appache reverse proxy with header rewrite");
	private static final AttrCfgBool logSoapRequestCfg = new AttrCfgBool("logSoapRequest",EhrApplicationCfg.class, COB_ONLY, true, false, "If the EhrWsRemoting should log the SOAP-Request");
	private static final AttrCfgBool logSoapResponseCfg = new AttrCfgBool("logSoapResponse",EhrApplicationCfg.class, COB_ONLY, true, false, "If the EhrWsRemoting should log the SOAP-Response");

	private static final AttrCfgBool enableRestCfg = new AttrCfgBool("enableRest",EhrApplicationCfg.class, COB_ONLY, false, false, "If the REST-API is enabled");
	
	/**
	 * The snapshot fields below are written only by afterInitCS.
	 */
	private int sessionTimeoutMin;
	private int sessionLifeTimeMin;
	private int maxSession;
	private int maxAsyncSession;
	private boolean writeDaemonLogs;
	private int mainMonitorThreadSleepSec;
	private int dataStoreTimerCleanThreadSec;
	private boolean startMonitorExecutionCounter;
	private int monitorExecutionCounterSleepIn100Millis;
	private boolean useLdap;
	private boolean requiresPatientInSession;
	private boolean useGwtModuleBaseUrlFromRequestHeader;
	private boolean logSoapRequest;
	private boolean logSoapResponse;
	private boolean enableRest;
	/**
	 * Plugin configurations keyed by plugin name. The whole map is replaced on each successful
	 * scan.
	 */
	private HashMap<String, PluginCfg> _mapPlugCfgs = new HashMap<String,PluginCfg>();
	
	@Override
	public void afterInitCS() throws CodeSystemException {
		/*
		 * Wird bei jedem Reload der Konfiguration aufgerufen. Dies ist der richtige
		 * Ort den PluginCfg.xml einzulesen
		 */
		STL t = EhrApplication.newSTL(EhrActInst.EhrApplication, EhrApplicationCfg.class.getSimpleName()+": afterInitCS - reload PluginCfg"); 
		// The plugin scan runs before the attribute copy. If the scan throws, the error is logged,
		// the previous plugin map stays in place, and the attribute values are still reloaded.
		try {
			scanPluginCfg(t);
		} catch (EhrException e) {
			t.error("Could not scan for PluginCfg.xml", e);
		} finally {
			// In the finally block, the log transaction is committed whether the scan succeeded or
			// failed.
			t.commitCatched();
		}

		// Each value is read again on every reload, so a changed setting takes effect here and
		// nowhere earlier.
		sessionTimeoutMin = sessionTimeoutMinCobCfg.value(this);
		sessionLifeTimeMin = sessionLifeTimeMinCobCfg.value(this);
		maxSession = maxSessionCobCfg.value(this);
		maxAsyncSession = maxAsyncSessionCobCfg.value(this);
		writeDaemonLogs = writeDaemonLogsCobCfg.value(this);
		mainMonitorThreadSleepSec = mainMonitorThreadSleepSecCobCfg.value(this);
		dataStoreTimerCleanThreadSec = dataStoreTimerCleanThreadSecCobCfg.value(this);
		startMonitorExecutionCounter = startMonitorExecutionCounterCobCfg.value(this);
		monitorExecutionCounterSleepIn100Millis = monitorExecutionCounterSleepIn100MillisCobCfg.value(this);
		useLdap = useLdapCobCfg.value(this);

		requiresPatientInSession = requiresPatientInSessionCfg.value(this);
		useGwtModuleBaseUrlFromRequestHeader = useGwtModuleBaseUrlFromRequestHeaderCfg.value(this);
		
		this.logSoapRequest = logSoapRequestCfg.value(this);
		this.logSoapResponse = logSoapResponseCfg.value(this);

		this.enableRest = enableRestCfg.value(this);
	}
	
	/**
	 * Returns null when no configuration was scanned for that name.
	 */
	public PluginCfg getPluginCfg(String pluginName) {
		return this._mapPlugCfgs.get(pluginName);
	}
	
	/**
	 * This is the same map this object holds, not a copy. After a reload, callers holding it keep
	 * the old map, because the field now points to a new one.
	 */
	public HashMap<String, PluginCfg> getAllPluginCfg() {
		return this._mapPlugCfgs;
	}

	/**
	 * Assigns the scanner's result directly, replacing any earlier map.
	 */
	private void scanPluginCfg(STL t) throws EhrException {
		PluginScanner scanner = new PluginScanner();
		this._mapPlugCfgs = scanner.scan(t);
	}

	public int getSessionTimeoutMin() {
		return sessionTimeoutMin;
	}

	public int getSessionLifeTimeMin() {
		return sessionLifeTimeMin;
	}

	public int getMaxSession() {
		return maxSession;
	}

	public int getMaxAsyncSession() {
		return maxAsyncSession;
	}

	public boolean isWriteDaemonLogs() {
		return writeDaemonLogs;
	}

	public int getMainMonitorThreadSleepSec() {
		return mainMonitorThreadSleepSec;
	}

	public int getDataStoreTimerCleanThreadSec() {
		return dataStoreTimerCleanThreadSec;
	}

	public boolean isStartMonitorExecutionCounter() {
		return startMonitorExecutionCounter;
	}

	public int getMonitorExecutionCounterSleepIn100Millis() {
		return monitorExecutionCounterSleepIn100Millis;
	}

	public boolean isUseLdap() {
		return useLdap;
	}

	public boolean isRequiresPatientInSession() {
		return requiresPatientInSession;
	}

	public boolean isUseGwtModuleBaseUrlFromRequestHeader() {
		return useGwtModuleBaseUrlFromRequestHeader;
	}

	public boolean isLogSoapRequest() {
		return logSoapRequest;
	}

	public boolean isLogSoapResponse() {
		return logSoapResponse;
	}

	public boolean isEnableRest() {
		return this.enableRest;
	}
	
	
}
