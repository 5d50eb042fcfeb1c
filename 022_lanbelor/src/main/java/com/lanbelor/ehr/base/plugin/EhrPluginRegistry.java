/*
 * Keeps one plugin instance per plugin name, created on first request from configuration. A lookup
 * by name reads the plugin's PluginCfg from the application configuration and takes its creator
 * class. That class is instantiated reflectively and its createPlugin(EhrSessionBase) method is
 * called. The new plugin gets the session, loads its configuration, is cached under its name and
 * then runs afterInitPlugin. registerStartupPlugins drives the same path for every configured
 * plugin marked load-on-startup. The remaining methods query, copy, remove or clear the name map.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.config.EhrApplicationCfg;
import com.lanbelor.ehr.base.config.PluginCfg;
import com.lanbelor.ehr.base.session.EhrActInst;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrBaseObjectCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.tool.EhrLogTool;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.soap.STLSoap;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @see EhrBasePlugin
 */
public class EhrPluginRegistry {
    private static final EhrLogTool ehrLog = EhrLogTool.getInstance();

    /**
     * Name-to-plugin cache. Creation, copying and removePlugin lock on this map itself.
     */
    private final HashMap<String, EhrBasePlugin<?>> _mapPlugins = new HashMap<String, EhrBasePlugin<?>>();

    @SuppressWarnings( "unused" )
    public EhrPluginRegistry( EhrBaseObjectCreator theObjectYouCanNotHave ) {
    }

    @SuppressWarnings( "unchecked" )
    public Iterator<Map.Entry<String, EhrBasePlugin<?>>> getPluginListCloned() {
        synchronized (_mapPlugins) {
            // The shallow copy is taken under the lock, so the returned iterator walks a snapshot
            // that later registrations and removals do not change. The plugin objects themselves
            // are shared.
            return ((HashMap<String, EhrBasePlugin<?>>) _mapPlugins.clone()).entrySet().iterator();
        }
    }

    public EhrBasePluginAccess getPluginAccess( String pluginName, EhrSessionBase ehrSession, STLSoap soap,
            boolean skipLoadPluginCfg ) throws EhrException {
        try {
            final EhrApplicationCfg appCfg = EhrApplication.getInstance().getEhrApplicationCfg();

            if (soap != null) {
                soap.info( "EhrPluginRegistry.getPluginAccess: for pluginName '" + pluginName + "'" );
            } else {
                ehrLog.info( "EhrPluginRegistry", "getPluginAccess", " for pluginName '" + pluginName + "'" );
            }

            // look up the plugin configuration to get the creator class
            final PluginCfg plugCfg = appCfg.getPluginCfg( pluginName );
            // This exception and the one below are caught further down and reach the caller only
            // as the cause of a PLUGIN_REGISTRY exception.
            if (plugCfg == null) {
                throw new EhrException( EhrExceptionCode.PLUGIN_CFG, "Plugin@name" + pluginName + " not found in EhrBasePlugin.xml -> please add to use" );
            }

            final String plugCreatorClass = plugCfg.getPluginCreatorClass();
            if (plugCreatorClass == null) {
                throw new EhrException( EhrExceptionCode.PLUGIN_REGISTRY, "plugCreatorClass for pluginName (" + pluginName + ") not found" );
            }

            return getPluginAccess( pluginName, plugCreatorClass, ehrSession, soap, skipLoadPluginCfg );
        } catch (Exception e) {
            // Any failure, including an EhrException from the private overload, is wrapped again,
            // so the outer exception always has code PLUGIN_REGISTRY.
            throw new EhrException( EhrExceptionCode.PLUGIN_REGISTRY, e );
        }
    }

    public boolean isPluginRegistered( String pluginName ) {
        synchronized (_mapPlugins) {
            return _mapPlugins.containsKey( pluginName );
        }
    }

    private EhrBasePluginAccess getPluginAccess( String pluginName, String pluginCreatorClass, EhrSessionBase ehrSession, STLSoap soap,
            boolean skipLoadPluginCfg ) throws EhrException {
        if (soap != null) {
            soap.info( "EhrPluginRegistry.getPluginAccess: pluginName= " + pluginName + ", pluginClass= " + pluginCreatorClass );
        } else {
            ehrLog.info( "EhrPluginRegistry", "getPluginAccess", "pluginName= " + pluginName + ", pluginClass= " + pluginCreatorClass );
        }

        if (ehrSession == null) {
            throw new EhrException( EhrExceptionCode.PLUGIN_REGISTRY, "SESSION_IS_NULL" );
        }

        // A cached plugin is returned as is and keeps the session it was created with. The session
        // passed here is used only when a new plugin is built.
        EhrBasePlugin<?> plugin = _mapPlugins.get( pluginName );
        if (plugin == null) {
            synchronized (_mapPlugins) {
                try {
                    // Checked again inside the lock. A caller that waited while another thread
                    // created the plugin takes that instance instead of building a second one.
                    plugin = _mapPlugins.get( pluginName );
                    if (plugin == null) {

                        if (soap != null) {
                            if (soap.shouldLog().trace())
                                soap.trace( "EhrPluginRegistry.getPluginAccess: Plugin == null -> create new one with Class= " + pluginCreatorClass );
                        } else {
                            if (ehrLog.isDebugEnabled()) {
                                ehrLog.debug( "EhrPluginRegistry", "getPluginAccess", "Plugin == null -> create new one with Class= " + pluginCreatorClass );
                            }
                        }

                        // The creator class needs an accessible no-argument constructor.
                        // createPlugin must be declared on that class itself, because
                        // getDeclaredMethod searches only that one class.
                        final EhrBasePluginCreator plugCreator = (EhrBasePluginCreator) Class.forName( pluginCreatorClass ).newInstance();
                        final Method m = plugCreator.getClass().getDeclaredMethod( "createPlugin", new Class[] { EhrSessionBase.class } );

                        m.setAccessible( true );

                        if (soap != null) {
                            if (soap.shouldLog().trace()) {
                                soap.trace( "EhrPluginRegistry.getPluginAccess: -> invoke method: " + m );
                                soap.trace( "EhrPluginRegistry.getPluginAccess: -> invoke method.isAccessible: " + m.isAccessible() );
                            }
                        } else {
                            if (ehrLog.isDebugEnabled()) {
                                ehrLog.debug( "EhrPluginRegistry", "getPluginAccess", "-> invoke method: " + m );
                                ehrLog.debug( "EhrPluginRegistry", "getPluginAccess", "-> invoke method.isAccessible: " + m.isAccessible() );
                            }
                        }

                        ehrLog.info( "EhrPluginRegistry", "getPluginAccess", "invoke method :" + m + ", plugCreator :" + plugCreator + ", ehrSessionNull :"
                                + (ehrSession == null) );
                        plugin = (EhrBasePlugin<?>) m.invoke( plugCreator, new Object[] { ehrSession } );

                        plugin.setSession( ehrSession );

                        // Load the configuration
                        plugin.getCfg();

                        boolean isNewTransaction = false;
                        // Without a caller log, a new transaction log is created here, then
                        // stopped and committed in the finally block. A log supplied by the caller
                        // is left open for the caller.
                        if (soap == null) {
                            isNewTransaction = true;
                            soap = EhrApplication.newSTL( EhrActInst.LoaderServlet, "LoadEhrPlugin" );
                        }
                        try {
                            // The flag only decides whether the plugin is cached, since the
                            // configuration is loaded above either way. With the flag set, every
                            // call builds and initialises a new plugin.
                            if (!skipLoadPluginCfg) {
                                _mapPlugins.put( pluginName, plugin );
                            }

                            // Runs after the plugin is put into the map, so a failure here still
                            // leaves it cached while the caller gets an exception.
                            plugin.afterInitPlugin( soap );
                        } finally {
                            if (isNewTransaction) {
                                soap.stopActPart();
                                soap.commitCatched();
                            }
                        }
                    }
                } catch (Exception e) {

                    // soap may by now be the log created above, so errors after that point are
                    // written to it.
                    if (soap != null) {
                        soap.error( "EhrPluginRegistry.getPluginAccess: Error for ehrSession: " + ehrSession + "\nplugCreatorClass :" + pluginCreatorClass, e );
                    } else {
                        ehrLog.error( "EhrPluginRegistry", "getPluginAccess", "Error for ehrSession:" + ehrSession + "\nplugCreatorClass :" + pluginCreatorClass, e );
                    }

                    throw new EhrException( EhrExceptionCode.PLUGIN_REGISTRY, e );
                }
            }
        }
        // The plugin itself is returned as the access object.
        return plugin;
    }

    public boolean pluginExists( String pluginName ) {
        final boolean exists = _mapPlugins.containsKey( pluginName );
        return exists;
    }

    /**
     * Removes the plugin with the matching name
     * 
     * @param plugin
     * @return
     */
    public EhrBasePlugin<?> removePlugin( EhrBasePlugin<?> plugin ) {
        // Removal is by name, so whatever plugin is cached under that name is removed, even if it
        // is a different instance from the one passed in.
        return removePlugin( plugin.getPluginName() );
    }

    /**
     * Removes the plugin with the matching name
     * 
     * @param pluginName
     * @return
     */
    public EhrBasePlugin<?> removePlugin( String pluginName ) {
        synchronized (_mapPlugins) {
            // Returns the removed plugin, or null when none was cached under that name.
            return _mapPlugins.remove( pluginName );
        }

    }

    public void clear() {
        _mapPlugins.clear();
    }

    /**
     * This will register all startup Plugins.xml
     * 
     * @param ehrSession SystemSession
     */
    public void registerStartupPlugins( EhrSessionBase ehrSession, STLSoap soap ) throws EhrException, CodeSystemException {
        final EhrApplicationCfg appCfg = EhrApplication.getInstance().getEhrApplicationCfg();
        final HashMap<String, PluginCfg> mapAllPluginCfg = appCfg.getAllPluginCfg();

        // The order follows the HashMap, so startup plugins load in no fixed order.
        final Iterator<String> it = mapAllPluginCfg.keySet().iterator();
        while (it.hasNext()) {
            final String plugName = (String) it.next();
            final PluginCfg plugCfg = (PluginCfg) mapAllPluginCfg.get( plugName );

            final boolean loadOnStartup = plugCfg.isLoadOnStartup();
            // soap is used directly, so this method needs a non-null log.
            soap.info( "EhrPluginRegistry.registerStartupPlugins: PluginName= " + plugName + " -> loadOnStartup= " + loadOnStartup );
            if (loadOnStartup) {
                soap.info( "EhrPluginRegistry.registerStartupPlugins: registering Plugin " + plugName );
                // Called only to create and cache the plugin, and passing false makes sure it is
                // cached. A failing plugin ends the loop with an exception, so plugins later in
                // the iteration are not loaded.
                @SuppressWarnings( "unused" )
                final EhrBasePluginAccess access = getPluginAccess( plugName, ehrSession, soap, false );
            }
        }
    }
}
