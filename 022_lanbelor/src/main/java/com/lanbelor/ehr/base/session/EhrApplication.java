package com.lanbelor.ehr.base.session;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CSListener;
import com.lanbelor.codesystem.access.SpiritCodeSystem;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.configuration.exception.ConfigurationException;
import com.lanbelor.ehr.base.config.EhrApplicationCfg;
import com.lanbelor.ehr.base.config.MultiEBP;
import com.lanbelor.ehr.base.config.PluginCfg;
import com.lanbelor.ehr.base.config.PluginScanner;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.interfaces.EhrBaseUserSetter;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.plugin.EhrBaseServletExecuterRegistry;
import com.lanbelor.ehr.base.session.servlet.EhrMultiServletSession;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.lanbelor.ehr.base.susi.COBClassModelEhrBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrApplicationException;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.SUSICfgAccess;
import com.lanbelor.susi.core.SusiCfg;
import com.lanbelor.susi.core.SusiCfgImpl;
import com.lanbelor.susi.core.resource.endpoint.WSEImpl;
import com.lanbelor.susi.core.resource.endpoint.WSEWrapped;
import com.lanbelor.susi.core.service.SusiService;
import com.lanbelor.susi.core.service.SusiServiceStartStop;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLActorInstance;
import com.lanbelor.translog.log.obj.STLCurrentThreadPolicy;
import com.lanbelor.translog.log.obj.STLDevice;
import com.lanbelor.translog.log.obj.STLType;
import com.lanbelor.translog.soap.STLFacSoap;
import com.lanbelor.translog.soap.STLSoap;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtoehr.creator.DtoCreatorFacClEHR;
import com.melvitro.cldtoehr.shared.DtoInfoFacEHR;
import com.melvitro.cldtouser.creator.DtoCreatorFacClUSER;
import com.melvitro.cldtouser.shared.DtoInfoFacUSER;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Manifest;

import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <pre>
 * EHR APP gruppiert eine Menge von EhrSessionen.
 * </pre>
 *
 */
public final class EhrApplication {
	static {
		// Runs once when the class is loaded and registers the DTO creator factories. Exceptions
		// are printed and swallowed so the class still loads.
		try {
			COBClassModelEhrBase.init();
			// init the user group in the DtoInfoFacUSER
			DtoInfoFacUSER.getInstance();
			DtoInfoFacEHR.getInstance();

			// add the dto fac creator classes to the cl dto plugins
			DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClUSER());
			DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClEHR());

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The base service is resolved from the SUSI config. The two configs below are resolved from
	 * that base service.
	 */
	private static final COBCfg<EhrBaseService>baseServiceCobCfg=new COBCfg<EhrBaseService>(new COBIteratorFilterClass(EhrBaseService.class),
			SusiCfgImpl.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY, EhrBaseService.class,null,true,"EhrBaseService");

	private static final COBCfg<EhrApplicationCfg>ehrApplCobCfg=new COBCfg<EhrApplicationCfg>(new COBIteratorFilterClass(EhrApplicationCfg.class),
			EhrBaseService.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY, EhrApplicationCfg.class,null,true,"EhrApplicationCfg");

	private static final COBCfg<MultiEBP>multiEBPCobCfg=new COBCfg<MultiEBP>(new COBIteratorFilterClass(MultiEBP.class),
			EhrBaseService.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY, MultiEBP.class,null,false,"MultiEBPCfg");

	private final static Logger logger = LogManager.getLogger(EhrApplication.class.getName());

	public static final String PERM_MNG_APPLICATION_NAME = "SpiritEHR";

	private String _hostName = null;

	// The in memory ehr sessions
	private final HashMap<String, EhrSessionBase> _mapSessions = new HashMap<String, EhrSessionBase>();

	private final ArrayList<EhrApplicationListener> _listAppListener = new ArrayList<EhrApplicationListener>();

	private final EhrBaseServletExecuterRegistry _appServletExecReg = EhrBaseObjectCreator.getInstance().createServletExecuterRegistry("EhrApplicationServletExecuterRegistry");

	private EhrBaseUserSetter _userSetter = null;

	/**
	 * Reruns initSusi whenever the code system finishes reloading. Errors are logged, and the log
	 * is committed in finally, so a failed reload leaves the previous config fields in place.
	 */
	private CSListener ehrBaseCSReloadListener = new CSListener() {  // TODO: how to remove the CSListener

		@Override
		public void reloadStart(SpiritCodeSystem cs) {
		}

		@Override
		public void reloadFinihsed(SpiritCodeSystem cs) {
			STL t = newSTL(EhrActInst.EhrApplication, "reload CS");
			try {
				t.info("EhrApplication.ehrBaseCSListener.reloadFinihsed: ... init SusiCfg");
				initSusi((SusiCfg)cs, _applicationName, _susiCs, t);
			}
			catch(Exception e) {
				t.error("EhrApplication.ehrBaseCSListener.reloadFinihsed: Error during reload CS" , e);
			} finally {
				t.commitCatched();
			}
		}
	};

	private SusiCfg susi=null;

	private EhrBaseService baseService=null;

	private EhrApplicationCfg ehrApplCfg=null;

	private MultiEBP multiEBPCfg=null;

	private static EhrApplication _instance = null;

	private static Object _syncObj = new Object();

	private static String _applicationName = "no_applicationName_set";

	private static String _susiCs = "no_susiCs_set";

	private static boolean _writeDaemonLogs = false;

	private static Manifest manifest = null;
	
	private EhrApplication(String applName, String groupCfgPrefix, String licenseProductName, String susiCs, STL t) throws Exception, UnknownHostException, ClassNotFoundException {
		t.info("EhrApplication: Getting the Hostname...");
		// Resolved once at construction. An UnknownHostException aborts application startup.
		_hostName = InetAddress.getLocalHost().getHostName();
		t.info("EhrApplication: Found Hostname: '" + _hostName + "'");

		_susiCs = susiCs;
		t.info("EhrApplication: applName= "+applName+", groupCfgPrefix= "+groupCfgPrefix+", licenseProductName= "+licenseProductName+", SUSI_CS= "+susiCs);
		// _applicationName already holds applName here, because _init sets it before constructing.
		initSusi(null, applName, susiCs, t);
		_applicationName = applName;
	}

	private void initSusi(SusiCfg susiCfg, String applName, String susiCs, STL t) throws Exception
	{
		t.trace("Initializing SUSI...");

		t.trace("Scanning plugins...");
		PluginScanner pscanner=new PluginScanner();
		// Plugins are scanned again on every init and every reload, before the SUSI config is
		// read.
		for(PluginCfg cfg: pscanner.scan(t).values()) {
			cfg.initCOB();
		}
		t.trace("Scanning plugins finished!");

		if(susi == null) {
			t.trace("Reading SUSI-CFG '"+susiCs+"' for the first time...");
			susi=(SusiCfg)(new SUSICfgAccess(susiCs)).cs();
			t.trace("Reading SUSI-CFG finished!");
		}
		else {
			// stop main service for old susi-cfg
			new SusiServiceStartStop(getEhrBaseService()).stopMainService(t, false);

			t.trace("Setting reloaded SUSI-CFG");
			susi=susiCfg;
		}

		t.trace("Initializing EhrBaseConfig based on SUSI-CFG...");
		// This must run before the start call below, which uses the baseService set here.
		initEhrBaseCSCfg(susi);
		t.trace("Initializing EhrBaseConfig finished!");

		t.trace("Starting MainService...");
		new SusiServiceStartStop(getEhrBaseService()).startMainService(t);
		t.trace("Starting MainService finished!");

		// Registers the reload listener after the main service has started.
		susi.addListener(ehrBaseCSReloadListener);

		t.trace("Initializing SUSI finished!");
	}

	private void initEhrBaseCSCfg(SusiCfg susiCfg) throws CodeSystemException{
		// Order matters: the application and MultiEBP configs are resolved from baseService, so it
		// must be set first.
		baseService=baseServiceCobCfg.value(susiCfg);
		ehrApplCfg=ehrApplCobCfg.value(baseService);
		multiEBPCfg=multiEBPCobCfg.value(baseService);
	}

	/**
	 * Returns null when the config cannot be read; the error is only printed.
	 */
	public File getConfigFileCore(String dir) {
		try {
			return getEhrBaseService().cfgFileCore(dir);
		}
		catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static EhrApplication getInstance(String applName
			, String groupCfgPrefix
			, String licenseProductName
			, String susiCs
	) throws Exception {
		if (EhrApplication._instance == null) {
			_init(applName, groupCfgPrefix, licenseProductName, susiCs);
		}
		return EhrApplication._instance;
	}

	public static boolean isInstanceNotNull(){
		return _instance != null;
	}

	private static String _initError = null;
	public static EhrApplication getInstance() {
		// Separates a missing call to getInstance(applName, ...) from a failed one, so the
		// exception message can say which case applies.
		if (_instance == null && _initError == null)
		{
			throw new IllegalArgumentException("EhrApplication getInstance with applName, groupCfgPrefix, licenseProductName was not called");
		}
		if (_instance == null && _initError != null)
		{
			throw new IllegalArgumentException("EhrApplication init has failed for this reason: " + _initError);
		}

		return _instance;
	}

	/**
	 * Creates a new {@link STL} (transaction log) object for SpiritEhrBase with the given {@link EhrActInst} (actor instance) and the given action. The default actor is the application name.
	 *
	 * @param actorInstance The {@link EhrActInst} (actor instance).
	 * @param action The action (name of the action that is logged).
	 *
	 * @return The created {@link STL} object.
	 */
	public static STLSoap newSTL(EhrActInst actorInstance, String action) {
		return newSTL(actorInstance.name(), action);
	}

	public static STLSoap newSTLDaemon(EhrActInst actorInstance, String action) {
		// Same as newSTL except the log type is Daemon instead of Client.
		return (STLSoap) new STLFacSoap(
				STLType.Daemon,
				STLDevice.SpiritEhrBase,
				STLActor.valueOf(_applicationName),
				new STLActorInstance(actorInstance.name()),
				null,
				STLCurrentThreadPolicy.DoNotAddToCurrentThread
				).instantiate(
						new STLAction(action)
				);
	}

	/**
	 * Creates a new {@link STL} (transaction log) object for SpiritEhrBase with the given actor instance name (STLActorInstance) and the given action. The default actor is the application name.
	 *
	 * @param actorInstance The name of actor instance.
	 * @param action The action (name of the action that is logged).
	 *
	 * @return The created {@link STL} object.
	 */
	public static STLSoap newSTL(String actorInstance, String action) {
		// Before _init runs, the actor is built from the placeholder "no_applicationName_set".
		return (STLSoap) new STLFacSoap(
				STLType.Client,
				STLDevice.SpiritEhrBase,
				STLActor.valueOf(_applicationName),
				new STLActorInstance(actorInstance),
				null,
				STLCurrentThreadPolicy.DoNotAddToCurrentThread
				).instantiate(
						new STLAction(action)
				);
	}

	/**
	 * Initializes this application with the given parameters.
	 *
	 * @param applName The name of the application.
	 * @param groupCfgPrefix The group config prefix (only logged).
	 * @param licenseProductName The product name; if empty the application will not start.
	 * @param susiCs The name of the susi config; if empty the application will not start.
	 *
	 * @throws Exception If an error occured when instantiating the {@link EhrApplication} object.
	 */
	private static void _init(String applName
			, String groupCfgPrefix
			, String licenseProductName
			, String susiCs) throws Exception {
		boolean instanceCreated=false;
		// A blank value counts as missing. The checks run in this order, so the first failing one
		// decides the exception code. groupCfgPrefix is not validated.
		if (applName == null || applName.trim().length() == 0) {
			throw new EhrApplicationException(EhrExceptionCode.CONFIG, "NO ApplicationName given -> NOT starting !!! ");
		}
		else if (licenseProductName==null || licenseProductName.trim().length()==0){
			throw new EhrApplicationException(EhrExceptionCode.LICENSE, "NO licenseProductName given -> NOT starting !!! ");
		}
		else if (susiCs==null || susiCs.trim().length()==0){
			throw new EhrApplicationException(EhrExceptionCode.CONFIG, "NO SusiCs given -> NOT starting !!! ");
		}
		// Set before newSTL below, because the STL actor is built from _applicationName.
		_applicationName = applName;

		STL t = newSTL(EhrActInst.EhrApplication, "init");
		try
		{
			synchronized (EhrApplication._syncObj)
			{
				// getInstance checks _instance without the lock, so several threads can reach
				// _init together. This second check under _syncObj lets only the first one
				// construct the instance. The others return here, and the finally block still
				// commits their log.
				if (EhrApplication._instance != null) {
					return;
				}

				EhrApplication._instance = new EhrApplication(applName, groupCfgPrefix, licenseProductName, susiCs, t);
				instanceCreated=true;
				t.info("EhrApplication._init: EhrApplication created (Hash= "+EhrApplication._instance.hashCode()+")");

				int sleepSec = EhrApplication.getInstance().getEhrApplicationCfg().getMainMonitorThreadSleepSec();
				t.trace("Starting EhrBaseMonitorThread with configured sleepInSec '"+sleepSec+"'");
				EhrBaseMonitorThread.getInstance(applName, sleepSec, EhrApplication.getInstance().getEhrApplicationCfg().isWriteDaemonLogs()).start();
				t.trace("Starting EhrBaseMonitorThread finished!");

				double sessionTimeoutInMin = EhrApplication.getInstance().getEhrApplicationCfg().getSessionTimeoutMin();
				// Example: a 30 min session timeout gives 30 * 60 / 10 = 180 s. The int cast
				// truncates, so timeouts under 1/6 min give 0.
				int desiredSleepInSec = (int) ((sessionTimeoutInMin * 60) / 10);
				t.info("EhrApplication._init: adding EhrBaseSessionInvalidationThread with desiredSleepInSec (1/10th of the sessionTimeout)= "+desiredSleepInSec);
				EhrBaseMonitorThread.getNullAbleInstance().addListener(new EhrBaseSessionInvalidationThread(desiredSleepInSec));
			}

			// Only the thread that created the instance reaches this point, and it runs outside
			// the _syncObj block. notifyAppStarted(STL) is looked up with getDeclaredMethod, so
			// the plugin creator class must declare it itself; an inherited method is not found.
			// setAccessible lets it be non-public, and newInstance needs a public no-arg
			// constructor.
			if(instanceCreated) {
				// Jetzt alle plugins nach einen notifyAppStarted informieren
				HashMap<String, PluginCfg>mapPlugs=EhrApplication._instance.getEhrApplicationCfg().getAllPluginCfg();
				Iterator<String>it=mapPlugs.keySet().iterator();
				t.info("EhrApplication._init: checking plugins for 'notifyAppStarted'");
				while(it.hasNext()) {
					PluginCfg plugCfg=mapPlugs.get(it.next());
					if(plugCfg.isNotifyAppStarted()) {
						t.info("EhrApplication._init: notifyAppStarted==TRUE for pluginCreatoerClass= "+plugCfg.getPluginCreatorClass());
						EhrBasePluginCreator plugCreator=(EhrBasePluginCreator)Class.forName(plugCfg.getPluginCreatorClass()).newInstance();
						Method m=plugCreator.getClass().getDeclaredMethod("notifyAppStarted", STL.class);
						m.setAccessible(true);
						m.invoke(plugCreator, t);
					}
					else {
						t.trace("EhrApplication._init: notifyAppStarted==FALSE for pluginCreatoerClass= "+plugCfg.getPluginCreatorClass());
					}
				}
			}
		}
		catch (Exception e)
		{
			// Kept so that getInstance() without arguments can report why startup failed. If the
			// failure comes after _instance was assigned (for example a plugin throwing in
			// notifyAppStarted), _instance stays set and getInstance() returns it.
			_initError = e.getMessage();
			t.error("EhrApplication._init: application start has failed !!!", e);
			throw e;
		} finally {
			t.commitCatched();
		}
	}

	public synchronized void destroy()
	{
		long start = System.currentTimeMillis();
		STLSoap trans = newSTL(EhrActInst.EhrApplication, "destroy");
		try
		{
			trans.info("destory EhrApplication :" + getApplicationName() );

			trans.info("destory -> call listeners for 'beforeDestroy' size :" + 	_listAppListener.size());
			// Every listener gets beforeDestroy before any listener gets afterDestroy. A listener
			// that throws is logged and the loop continues with the next one.
			for (int i = 0; i < _listAppListener.size(); i++)
			{
				try
				{
					EhrApplicationListener appListener = _listAppListener.get(i);
					appListener.beforeDestroy(trans);
				}
				catch (Exception e)
				{
					trans.error("EhrApplication beforeDestroy error " + e.getMessage(), e);
				}
			}

			trans.info("destory -> call listeners for 'afterDestroy' size :" + 	_listAppListener.size());
			for (int i = 0; i < _listAppListener.size(); i++)
			{
				try {
					EhrApplicationListener appListener = _listAppListener.get(i);
					appListener.afterDestroy(trans);
				}
				catch (Exception e)
				{
					trans.error("EhrApplication afterDestroy error " + e.getMessage(), e);
				}
			}

			if (EhrBaseMonitorThread.getNullAbleInstance() != null){
				EhrBaseMonitorThread.getNullAbleInstance().stop(trans);
			}
			_appServletExecReg.clear();
			// Clearing the singleton lets a later getInstance(applName, ...) build a new
			// application.
			_instance = null;

			long end = System.currentTimeMillis();
			trans.info("EhrApplication.destroy: APPLICATION STOP done in " + (end-start));
		}
		finally {
			// Runs even when an earlier step threw, so the main service is always asked to stop.
			try {
				getEhrBaseService().stopMainService(trans, true);
			} catch (Exception e) {
				trans.error(e);
			}
			
			trans.commitCatched();
		}
	}

	public EhrAsyncSession createEhrAsyncSession(EhrSessionBase session) throws EhrException, NumberFormatException, ConfigurationException, CodeSystemException {
		EhrAsyncSession aSess = null;
		int maxAsyncSession = getEhrApplicationCfg().getMaxAsyncSession();
		int currentCntAsyncSession = getAsyncSessionCntForUsr(session.getUsr().getUserID());
		logger.info("createEhrAsyncSession: currentCntAsyncSession: " + currentCntAsyncSession + ", maxAsyncSession: " + maxAsyncSession);
		// The limit is per user. Example: with maxAsyncSession 3, a user who already holds 3 async
		// sessions is rejected.
		if ( currentCntAsyncSession >= maxAsyncSession ){
			throw new EhrApplicationException(EhrExceptionCode.CONFIG, "maxAsyncSession per user (" + maxAsyncSession + ") exceeded");
		}
		aSess = new EhrAsyncSession(session);
		addEhrSession(aSess);
		return aSess;
	}

	/**
	 * Nimmt eine neue EHR-Session auf.
	 *
	 * @param session Die neue Session.
	 * @throws EhrException
	 */
	public void addEhrSession(EhrSessionBase session) throws EhrException{
		addEhrSession(session.getSessionId(), session);
	}

	/**
	 * Nimmt eine neue EHR-Session auf.
	 *
	 * @param httpSessionId Die HttpSessionID der Session.
	 * @param session Die neue Session.
	 * @throws EhrException
	 */
	public void addEhrSession(String httpSessionId, EhrSessionBase session) throws EhrApplicationException{
		// Expired multi-servlet sessions are purged before each add. Ids are only collected under
		// the lock; destroyEhrSession takes the same lock itself and also runs session destroy and
		// the WS-Trust cancel, so those calls happen after the lock is released.
		List<String> invalidSessions = new ArrayList<String>();
		synchronized(_mapSessions){
			Collection<EhrSessionBase> ehrSessions = _mapSessions.values();
			Iterator<EhrSessionBase> it = ehrSessions.iterator();
			while (it.hasNext()){
				EhrSessionBase ehrSession = it.next();
				if (ehrSession instanceof EhrMultiServletSession){
					HttpSession httpSession = ((EhrMultiServletSession)ehrSession).getHttpSession();
					if (httpSession == null){
						logger.info("EhrMultiServletSession "
								+ ehrSession.getSessionId()
								+ " has a null HttpSession, mark for destroy");
						invalidSessions.add(ehrSession.getSessionId());
					} else {
						long now = System.currentTimeMillis();
						long lastAccessed = httpSession.getLastAccessedTime();
						int inactiveTimeMillis = httpSession.getMaxInactiveInterval() * 1000;
						// Expired once the max inactive interval has passed since last access.
						// Example: last access at 10:00:00 and an interval of 1800 s means the
						// session is marked after 10:30:00.
						if (inactiveTimeMillis >= 0 && lastAccessed + inactiveTimeMillis < now){
							logger.info("HttpSession " + httpSession.getId()
									+ " last access " + ((now - lastAccessed) / 1000)
									+ " seconds ago, mark for destroy");
							invalidSessions.add(httpSession.getId());
						}
					}
				}
			}
		}
		if (!invalidSessions.isEmpty()){
			logger.info("Found " + invalidSessions.size() + " invalid HttpSessions");
			for (String invalidSession : invalidSessions)
				destroyEhrSession(invalidSession);
		}
		
		synchronized(_mapSessions)
		{
			if (httpSessionId == null) {
				throw new EhrApplicationException(EhrExceptionCode.EHRAPPLICATION, "httpSessionId is null");
			}
			
			// The default of 100 applies when the configured value cannot be read.
			int maxSession = 100;
			try {
				maxSession = getEhrApplicationCfg().getMaxSession();
			} catch (Exception ignore) {
				logger.error("addEhrSession: could not get cfg for key: maxSession", ignore);
			}
			int currentSessionCnt = _mapSessions.size();
			
			logger.debug("addEhrSession: maxSession: " + maxSession);
			logger.debug("addEhrSession: currentSessionCnt: " + currentSessionCnt);
			if(currentSessionCnt > maxSession) {
				String info = "MaxSession (" + maxSession + ") exceeded";
				logger.error("addEhrSession: " + info);
				throw new EhrApplicationException(EhrExceptionCode.MAXSESSIONCNT_EXCEEDED, info);
			}

			logger.debug("addEhrSession: ehrSessionId: " + session.getSessionId() + ", httpSessionId: " + httpSessionId);
			// An existing entry under the same id is replaced. The replaced session is not
			// destroyed here.
			_mapSessions.put(httpSessionId, session);
		}
	}

	/**
	 * Creates a new Ehr servlet session for an httpSession
	 * from an incoming servlet request
	 *
	 * @param httpSession The httpSession assigned to the servlet context
	 * @return the new Ehr session instance, or <code>null</code> if the httpSession was added to an existing session
	 * @throws EhrException
     * @throws CodeSystemException 
	 */
	public EhrSessionBase createEhrMultiServletSession(HttpSession httpSession, STL t) throws EhrException, CodeSystemException{
		synchronized(_mapSessions){
			String sessionId = httpSession.getId();
			String servletContextPath = httpSession.getServletContext().getContextPath();
			t.info("EhrApplication.createEhrMultiServletSession: sessionId= " + sessionId + " for context '" + servletContextPath + "'");
			EhrSessionBase s = 	EhrApplication.getInstance().getEhrSession(sessionId);
			EhrMultiServletSession mSession = null;
			// A new session is put into the map and returned. An existing EhrMultiServletSession
			// only gets the HttpSession added, so null is returned in that case.
			if (s == null){
				t.info("EhrApplication.createEhrMultiServletSession: session with Id '"+sessionId+"' is NEW --> create it");
				mSession = new EhrMultiServletSession(httpSession);
				_mapSessions.put(sessionId, mSession);
			} else if (!(s instanceof EhrMultiServletSession)){
				t.warn("EhrApplication.createEhrMultiServletSession: session with Id '"+sessionId+"' is NO EhrMultiSevletSession but a '"+s.getClass().getName()+"' - unable to add httpSession to existing session - overwrite OLD");
				// The old session of another type is replaced in the map without being destroyed.
				mSession = new EhrMultiServletSession(httpSession);
				_mapSessions.put(httpSession.getId(), mSession);
			} else {
				t.info("EhrApplication.createEhrMultiServletSession: session with Id '"+sessionId+"' already exists --> add HttpSession to EhrMultiServletSession");
				((EhrMultiServletSession)s).addHttpSession(httpSession);
			}
			return mSession;
		}
	}

	/**
	 * Zerstört eine EHR Session über ihre Session-ID und entfernt diese aus der internen Sessionverwaltung.
	 *
	 * @param sessionId Die Session-ID der Session, welche gelöscht werden soll.
	 * @return 
	 * 	true - wenn die Session existierte<br/>
	 *  false - wenn die Session <b>nicht</b> existierte
	 */
	public boolean destroyEhrSession(String sessionId){
		return destroyEhrSession(sessionId, true);
	}

	/**
	 * Zerstört eine EHR Session über ihre Session-ID und entfernt diese aus der internen Sessionverwaltung.
	 *
	 * @param sessionId Die Session-ID der Session, welche gelöscht werden soll.
	 * @param broadCast Wird nicht ausgewertet.
	 * @return
	 *  true - wenn die Session existierte<br/>
	 *  false - wenn die Session <b>nicht</b> existierte
	 */
	public boolean destroyEhrSession(String sessionId, boolean broadCast) {
		return destroyEhrSession(sessionId, broadCast, true);
	}
	
	/**
	 * Zerstört eine EHR Session über ihre Session-ID und entfernt diese aus der internen Sessionverwaltung.
	 *
	 * @param sessionId Die Session-ID der Session, welche gelöscht werden soll.
	 * @param broadCast Wird nicht ausgewertet.
	 * @param cancelWSTrust Wenn true wird das WSTrust-Token des Users der Session storniert.
	 * @return
	 *  true - wenn die Session existierte<br/>
	 *  false - wenn die Session <b>nicht</b> existierte
	 */
	public boolean destroyEhrSession(String sessionId, boolean broadCast, boolean cancelWSTrust) {
		logger.info("destroyEhrSession: with sessionId= " + sessionId);
		boolean destroyed = false;
		EhrSessionBase session = null;
		// Only the map removal runs under the lock. Destroying the session, removing its async
		// actions and cancelling the token happen outside it, so concurrent callers with the same
		// id cannot both get a session back.
		synchronized(_mapSessions){
			session = _mapSessions.remove(sessionId);
		}
		if (session!=null){
			// A running execution only produces warnings; the session is destroyed regardless.
			if (session.isExecutionInProgress()){
				logger.warn("destroyEhrSession: executionInProgress --> cancel destroy. Check SessionTimeout or check why execution takes too long");
				logger.warn("destroyEhrSession: number of executions in progress: " + session.getExecutionCounter());
                logger.warn("destroyEhrSession: session destroy anyway ....... my jordan");
			}
			logger.info("destroyEhrSession: session IS NOT NULL --> destroy session with sessionId= " + sessionId + ", sessionSize= " + _mapSessions.size());
			session.destroy();
			destroyed = true;
			AsynchronousActionWaitMap.getInstance().removeActionsForSession(sessionId);

			// A cancel failure is logged and not rethrown, so the method still returns true.
			if (cancelWSTrust){
				logger.info("destroyEhrSession: cancelWSTrust");
				EhrBaseUser user = session.getUsr();
				if (user!=null && user.getWSTrustCancel()!=null){
					try {
						new WSTrustCancelService().cancelWSTrust(user.getWSTrustCancel());
						logger.info("destroyEhrSession: cancelWSTrust done");
					} catch (Exception e) {
						logger.error("destroyEhrSession: cancelWSTrust failure", e);
						e.printStackTrace();
					}
				}
			}
		}
		else {
			logger.info("destroyEhrSession: session IS NULL --> no session found with sessionId= " + sessionId + ", sessionSize= " + _mapSessions.size());
		}
		session = null;
		return destroyed;
	}

	/**
	 * Liefert eine EHR Session an Hand ihrer Session-ID aus der internen Sessionverwaltung.
	 * Sofern eine Session vorhanden ist und es sich um eine {@link EhrPlainSession} handelt,
	 * wird der Zeitstempel ihres letzten Zugriffs aktualisiert.
	 *
	 * @param id Die Session-ID der Session, welche geliefert werden soll.
	 * @return Die EhrSession oder <code>null</code> wenn die Session nicht existiert.
	 */
	public EhrSessionBase getEhrSession(String id){
		EhrSessionBase session;
		synchronized(_mapSessions){
			session = _mapSessions.get(id);
		}
		// Only EhrPlainSession has its last-access time refreshed on lookup.
		if (session != null && session instanceof EhrPlainSession) {
			((EhrPlainSession)session).touchSession();
		}
		return session;
	}

	/**
	 * Liefert eine HashMap die alle EhrSessions enthält.
	 *
	 * @return Die Sessions.
	 */
	public HashMap<String, EhrSessionBase> getEhrSessions(){
		// Returns the live map, not a copy. Callers that iterate it should synchronize on it, as
		// this class does.
		return _mapSessions;
	}

	public synchronized int getAsyncSessionCntForUsr(String userId){
		int cnt = 0;
		synchronized(_mapSessions){
			for (EhrSessionBase session : _mapSessions.values()){
				// Only EhrAsyncSession entries count toward the per-user total.
				if (session instanceof EhrAsyncSession && session.getUsr().getUserID().equals(userId))
					cnt++;
			}
		}
		return cnt;
	}

	public void reloadApplCfgs(STLSoap t) throws Exception
	{
		t.info("EhrApplication.reloadApplCfgs: Calling " + _listAppListener.size() + " AppListener for 'afterReloadApplCfgs' ");
		// Unlike destroy, an exception here propagates and the remaining listeners are not called.
		for (int i = 0; i < _listAppListener.size(); i++)
		{
			EhrApplicationListener appListener = _listAppListener.get(i);
			t.info("EhrApplication.reloadApplCfgs: calling on appListener: '"+ appListener.getClass().getName()+"'");
			appListener.afterReloadApplCfgs(t);
		}
	}

	public static String getApplicationName()
	{
		return _applicationName;
	}

	public static String getDefaultApplicationPolicy()
	{
		// A case-insensitive substring match, with "ehr" tested first. For example, "EhrAdmin"
		// yields "SpiritEHR".
		if (_applicationName.toLowerCase().indexOf("ehr") != -1)
		{
			return "SpiritEHR";
		}
		else if (_applicationName.toLowerCase().indexOf("admin") != -1)
		{
			return "AdminCentre";
		}
		else
		{
			return "DefaultApplicationPolicy";
		}
	}

	public static String getDefaultSAMLRedirectUrl()
	{
		// Uses the same matching order as getDefaultApplicationPolicy.
		if (_applicationName.toLowerCase().indexOf("ehr") != -1)
		{
			return "../SpiritEhrPortal/SAMLReceiverPortalRedirect";
		}
		else if (_applicationName.toLowerCase().indexOf("admin") != -1)
		{
			return "SpiritAdminCentre";
		}
		else
		{
			return "DefaultApplicationPolicy";
		}
	}
	
	public String getHostName()
	{
		return this._hostName;
	}

	public String infoString()
	{
		return "EhrApplication '" + getApplicationName() + "' host '" + _hostName + "'";
	}

	public EhrApplicationCfg getEhrApplicationCfg() throws CodeSystemException
	{
		return ehrApplCfg;
	}

	/**
	 * Registrert einen {@link EhrApplicationListener}, der informiert wird.
	 *
	 * @param al Der zu informierende {@link EhrApplicationListener}.
	 *
	 */
	public void addApplicationListener(EhrApplicationListener al)
	{
		// Duplicates, as judged by equals, are ignored, so each listener is notified once.
		if (_listAppListener.contains(al) == false)
		{
			this._listAppListener.add(al);
		}
		logger.info("addApplicationListener: act count of listeners :" + _listAppListener.size());
	}

	/**
	 * Entfernt einen {@link EhrApplicationListener}, der informiert wurde.
	 *
	 * @param al Der zu entfernende {@link EhrApplicationListener}.
	 *
	 */
	public void removeApplicationListener(EhrApplicationListener al)
	{
		this._listAppListener.remove(al);
		logger.info("removeApplicationListener: act count of listeners :" + _listAppListener.size());
	}

	public void addServletExecuter(String action, EhrBasePluginServletExecuter exec) throws EhrException
	{
		synchronized(this._appServletExecReg)
		{
			// The first executer registered for an action wins; later ones for the same action are
			// ignored without error.
			if(this._appServletExecReg.getNullAbleExecuter(action) == null)
			{
				this._appServletExecReg.addExecuter(action, exec);
			}
		}
	}

	public EhrBasePluginServletExecuter getServletExecuter(String action) throws EhrException
	{
		return _appServletExecReg.getExecuter(action);
	}

	/**
	 * Setzt den UserSetter für diese Applikation.<br>
	 * Der UserSetter wird verwendet, um einen User zu einer Session zuzuordnen.
	 * Dabei muss der User noch gültig sein und ein gültiges Token besitzen.
	 *
	 * @param userSetter Der gewünschte UserSetter.
	 *
	 * @throws EhrApplicationException Wenn der UserSetter bereits gesetzt wurde.
	 */
	public void setUserSetter(EhrBaseUserSetter userSetter) throws EhrApplicationException{
		// The setter can be set only once. Passing null leaves the slot empty, so another set is
		// still allowed.
		if (_userSetter == null){
			_userSetter = userSetter;
		}
		else {
			throw new EhrApplicationException(EhrExceptionCode.USER_SETTER, "UserSetter already set");
		}
	}

	/**
	 * Übergibt den Outbond User einem vom UserSetter erstellten User und setzt
	 * diesen als neuen User der Session.
	 *
	 * @param usrDto Der zu überprüfende EhrBaseUserDto.
	 * @param session Die Session, der der überprüfte User zugeordnet werden sollte.
	 *
	 * @throws EhrApplicationException Wenn der User nicht gültig ist, oder keine gültige Zuordnung zur Session erfolgen konnte.
	 */
	public EhrBaseUser setUserToSession(byte[] usrDto, EhrSessionBase session) throws EhrApplicationException{
		// Throws instead of returning null, so callers always get a user or an exception.
		if (_userSetter != null){
			return _userSetter.setUserToSession(usrDto, session);
		}
		else {
			throw new EhrApplicationException(EhrExceptionCode.USER_SETTER, "UserSetter not set");
		}
	}

	public SusiCfg getEhrApplicationSusiCfg() {
		return susi;
	}

	public SusiService getEhrBaseService() throws CodeSystemException {
		return baseService;
	}

	public static final Manifest getManifest() {
		return manifest;
	}

	public static final void setManifest(Manifest manifest) {
		EhrApplication.manifest = manifest;
	}
	
	public MultiEBP getMultiEBPCfg() throws CodeSystemException {
		return multiEBPCfg;
	}
	
	// Resolves a WSE either from a URL (configured or wrapped default 'clientWse') or from a SUSI config key
	public WSE wse4UrlOrKey(String urlOrWseKey, STLSoap log) throws CodeSystemException {
		if (susi == null) {
			throw new CodeSystemException("SUSI config for EHRBase application '" + _applicationName + "' not initialized - you need to add a CodeSystem/" + _applicationName + " to the spiritCfg/cs");
		}
			
		WSE wse;
		// Any value starting with "http", including "https", is treated as a URL; anything else is
		// treated as a config key. urlOrWseKey must not be null.
		if (urlOrWseKey.startsWith("http")) {
			log.info("wse4UrlOrKey - is URL '"+urlOrWseKey+"', try to get WSE from config via URL");
			wse = susi.filter().wsEndoint4Url(urlOrWseKey);
			if (wse != null) {
				log.info("wse4UrlOrKey - is URL '"+urlOrWseKey+"', return WSE from config :" + wse.cfgKey());
				return wse;
			} else {
				Object o = (WSE) susi.filter().findObject("clientWse", false);
				if (o == null) {
					o = new WSEImpl("http://");
				}
				
				log.info("wse4UrlOrKey - is URL '"+urlOrWseKey+"', return wrapped default 'clientWse' :" + ((WSE)o).cfgKey());
				
				try {
					return new WSEWrapped((WSE)o, urlOrWseKey);
				} catch (SException e) {
					log.warn("unable to create WSEWrapped with URL :" + urlOrWseKey+", and default 'clientWse' :"+((WSE)o).cfgKey() +" - ERROR " + e.toString());
					throw new CodeSystemException(e);
				}
			}
		} else {
			log.info("wse4UrlOrKey - is SUSI ConfigKey '"+urlOrWseKey+"', try to get WSE from config via ConfigKey");
			// The key is looked up only under the "Endpoints" group of the SUSI config.
			wse = this.susi.filter().endpoints("Endpoints").filter().wsEndoint(urlOrWseKey);
			
			log.info("wse4UrlOrKey - return configured WSE:" + wse.cfgKey());
			
			return wse;
		}
	}
}
