package com.lanbelor.ehr.base.plugin;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;
import com.lanbelor.ehr.base.config.PluginCfg;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.tool.EhrLogTool;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.soap.STLSoap;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * EhrBasePlugin ist ein Container der jeweiligen EHR Plugin Handlers, die
 * wiederum spezifische Server-Logik durchführen.
 * </p>
 * 
 * @param <A>
 *            EhrConfigBase, the plugin configuration provider
 */
public abstract class EhrBasePlugin<A extends EhrConfigBaseCS> implements EhrBasePluginAccess {

	/**
	 * EhrLog
	 */
	private final static EhrLogTool ehrLog = EhrLogTool.getInstance(); 

	/**
	 * Extension for classes in this package inheritated from this class to get information
	 * to secured methods in this class.
	 */
	protected final static EhrBasePluginSecure pS =new EhrBasePluginSecure();
	
	
	
	/**
	 * Map of the EhrBasePluginHandler instances of this plugin by handler name
	 */
	private HashMap<String, EhrBasePluginHandler<A>> _mapHandlers = new HashMap<String, EhrBasePluginHandler<A>>();

	/**
	 * Das DataObjekt, welches diese Spezfische Pluginkonfiguration verwaltet 
	 */
	private COBCfg<A> ebpCobCfg = null;
	
	/**
	 * Die Session in welchem dieses Plugin betrieben wird. 
	 */
	private EhrSessionBase _ehrSession = null;

	/**
	 * Ueber diesen Konstruktor kann die Session (welche wiederum eine Servicereferenz beinhaltet) 
	 * in einer konkreten Implementation verarbeitet werden.
	 * 
	 * @param session
	 * @param ebpCobCfg - Das DataObjekte, welches diese Spezfische Pluginkonfiguration verwaltet 
	 * @throws Exception
	 */
	protected EhrBasePlugin(final EhrSessionBase session, final COBCfg<A> ebpCobCfg) throws Exception {
		super();
		this._ehrSession = session;
		this.ebpCobCfg = ebpCobCfg;
		// Only one plugin per name may exist in a session; a second construction for the same name
		// fails with PLUGIN_CREATOR. The constructor itself does not register the plugin.
		// getPluginName() runs here, before the subclass constructor body, so it must not depend
		// on fields the subclass sets there.
		if (_ehrSession.isPluginRegistered(getPluginName())) {
			throw new EhrException(EhrExceptionCode.PLUGIN_CREATOR, "plugin '" + getPluginName() + "' already registered");
		}
	}

	/**
	 * <p>Stellt die Konfiguration für dieses Plugin zur Vefügung.</p>
	 * <p>
	 *     Überladen FilterClass Methode, um in einer Kaskade anhand der <pluginName>.<userID> zu filtern
	 * </p>
	 *
	 * Legt man als User in der Konfiguration in der Kaskade
	 * mehrere Konfigurationen an, so wird in folgender Reihenfolge nach der
	 * passenden Konfiguration gesucht. Wird eine Konfiguration gefunden, so wird
	 * diese verwendet.
	 *
	 * <ol>
	 *     <li>anhand des Usernamens: <pluginName>.<userID></li>
	 *     <li>anhand der selektierten Rolle:<pluginName>.<loginRole></li>
	 *     <li>anhandder selektierten Organisation:<pluginName>.<loginOrganisation></li>
	 *     <li>anhand der selektierten Role und Organisation:<pluginName>.<loginOrganisationID>.<loginRole></li>
	 * </ol>
	 *
	 * Kann keine explizite Konfiguration gefunden werden, so wird mit der Default
	 * Konfiguration gearbeitet.
	 *
	 * @return Konfiguration anhand des DataObjekt aus appCfg
	 */
	protected synchronized A getCfg() throws CodeSystemException {
		// Without a config object there is nothing to look up, and null is returned.
		if (ebpCobCfg != null) {
			COBIteratorFilter filter = ebpCobCfg.getFilter();
			// The cascade below applies only to class filters. Any other filter is used unchanged
			// by the final lookup.
			if (filter instanceof COBIteratorFilterClass) {
				String pluginName = null;
				// The plugin name used as key prefix is the first element name registered for the
				// filter class. If the class or its elements are missing, the cascade is skipped
				// and the default configuration is used.
				if(COBClassModel.instance().classesMap()!=null && 
						COBClassModel.instance().classesMap().get(((COBIteratorFilterClass) filter).getFilterClass().getName())!=null) {
					List<String> cobjectNames = COBClassModel.instance().classesMap().get(((COBIteratorFilterClass) filter).getFilterClass().getName()).elements();
					if (cobjectNames != null && !cobjectNames.isEmpty()) {
						pluginName = cobjectNames.get(0);
					}
				}
				final EhrBaseUser user = getSession().getUsr();
				// With no logged-in user the per-user keys cannot be built, so the default
				// configuration is used.
				if (user != null && pluginName != null) {
					ehrLog.info("EhrBasePlugin", "getCfg", "Try to get specific plugin configuration for " + pluginName);

					// Usernamen abfragen
					ehrLog.info("EhrBasePlugin","getCfg", "User filter " + pluginName + "." + user.getUserID());
					// The shared config object's filter is replaced for each probe, which is why
					// the method is synchronized. The first non-null hit wins. For plugin "P",
					// user "u1", role "r" and organisation "o", the keys tried are "P.u1", "P.r",
					// "P.o", then "P.o.r".
					ebpCobCfg.setFilter(new COBIteratorFilterIndexed(pluginName + "." + user.getUserID()));
					A pluginConfiguration = ebpCobCfg.value(EhrApplication.getInstance().getEhrBaseService());
					if (pluginConfiguration != null) {
						ehrLog.info("EhrBasePlugin", "getCfg", "Found user spcific configuration");
						ebpCobCfg.setFilter(filter);
						return pluginConfiguration;
					}

					// Rolle abfragen
					ehrLog.info("EhrBasePlugin","getCfg", "Role filter " + pluginName + "." + user.getLoginRole());
					ebpCobCfg.setFilter(new COBIteratorFilterIndexed(pluginName + "." + user.getLoginRole()));
					pluginConfiguration = ebpCobCfg.value(EhrApplication.getInstance().getEhrBaseService());
					if (pluginConfiguration != null) {
						ehrLog.info("EhrBasePlugin", "getCfg", "Found role spcific configuration");
						ebpCobCfg.setFilter(filter);
						return pluginConfiguration;
					}

					// Organisation abfragen
					ehrLog.info("EhrBasePlugin","getCfg", "Organization filter " + pluginName + "." + user.getLoginOrganisationOID());
					ebpCobCfg.setFilter(new COBIteratorFilterIndexed(pluginName + "." + user.getLoginOrganisationOID()));
					pluginConfiguration = ebpCobCfg.value(EhrApplication.getInstance().getEhrBaseService());
					if (pluginConfiguration != null) {
						ehrLog.info("EhrBasePlugin", "getCfg", "Found organization spcific configuration");
						ebpCobCfg.setFilter(filter);
						return pluginConfiguration;
					}

					// Rolle + Organisation abfragen
					ehrLog.info("EhrBasePlugin","getCfg", "Organization Role filter " + pluginName + "." + user.getLoginOrganisationOID() + "." + user.getLoginRole());
					ebpCobCfg.setFilter(new COBIteratorFilterIndexed(pluginName + "." + user.getLoginOrganisationOID() + "." + user.getLoginRole()));
					pluginConfiguration = ebpCobCfg.value(EhrApplication.getInstance().getEhrBaseService());
					if (pluginConfiguration != null) {
						ehrLog.info("EhrBasePlugin", "getCfg", "Found organization role spcific configuration");
						ebpCobCfg.setFilter(filter);
						return pluginConfiguration;
					}

					ehrLog.info("EhrBasePlugin", "getCfg", "Use default configuration");
					// The class filter must be back in place before the default lookup below, or
					// that lookup would still use the last "P.o.r" key.
					ebpCobCfg.setFilter(filter); // Anpassung wieder rückgängig
				}
			}
			return ebpCobCfg.value(EhrApplication.getInstance().getEhrBaseService());
		}
		return null;
	}

	/**
	 * <p>
	 * Methode für abgeleitete Klassen wenn nach der Initialisierung weitere
	 * Vorgänge notwendig sind.
	 * </p>
	 * 
	 * @param soaplog
	 * @throws Exception
	 */
	protected void afterInitPlugin(STLSoap soaplog) throws Exception {
	}


	/**
	 * Get the current ehr session
	 * @return
	 */
	protected EhrSessionBase getSession() {
		return _ehrSession;
	}

	protected void setSession(EhrSessionBase ehrSession){
		this._ehrSession=ehrSession;
	}

	/**
	 * get a Plugin Handler for plugin-handler name 
	 * @param handlerName
	 * @return
	 * @throws EhrException
	 */
	@SuppressWarnings("unchecked")
	protected EhrBasePluginHandler<A> getHandler(String handlerName) throws EhrException {
		ehrLog.debug("EhrBasePlugin","getPluginHandler", "for name '" + handlerName);
		EhrBasePluginHandler<A> handler = _mapHandlers.get(handlerName);
		if (handler == null) {
			// Locking on the map ensures concurrent callers create at most one handler per name.
			// The second get inside the lock picks up a handler another thread just stored.
			synchronized (_mapHandlers) {
				// another thread may have created the handler meanwhile
				handler = _mapHandlers.get(handlerName);
				if (handler == null) {
					try {
						PluginCfg appPlugCfg = EhrApplication.getInstance().getEhrApplicationCfg().getPluginCfg(getPluginName());
						if (appPlugCfg == null){
							// This exception is caught below and rethrown wrapped as
							// PLUGIN_EXECUTE, so callers never see PLUGIN_CFG from this method.
							throw new EhrException(EhrExceptionCode.PLUGIN_CFG, "unable to find EhrPluginCfg for plugin '" + getPluginName() + "'");
						}
						String classN = appPlugCfg.getHandlerClass(handlerName);
						ehrLog.info("EhrBasePlugin","getPluginHandler", "for name '" + handlerName + ", with class '" + classN + "'");
						if (ehrLog.isDebugEnabled()) {
							ehrLog.debug("EhrBasePlugin","getPluginHandler", "Handler for name '" + handlerName + "' == null -> create new one with Class = " + classN);
						}
						// Class.newInstance needs a public no-argument constructor. A class that
						// is not an EhrBasePluginHandler fails the cast, and that failure is also
						// wrapped as PLUGIN_EXECUTE.
						handler = (EhrBasePluginHandler<A>) Class.forName(classN).newInstance();
						// PluginReferenz setzen
						handler.setPlugin(this);
						// Initialisierung durchführen
						handler.afterInitHandler();
						// Cached only when initialized: callers outside the lock use a cached
						// handler at once.
						_mapHandlers.put(handlerName, handler);
					} catch (Exception e) {
						e.printStackTrace();
						throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, e);
					}
				} 
			}
		}
		return handler;
	}
}
