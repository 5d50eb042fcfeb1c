/*
 * Base for plugin handlers. A handler is bound to its plugin through setPlugin, and it reaches the
 * session, the session properties and the configuration through that plugin. It loads the plugin
 * configuration once and caches it. It finds its own declared methods by name through reflection,
 * with a cache for each instance. It keeps a name-keyed table of SHandlerExecBase entries that
 * callers test with execExists and fetch with getExec. The user helpers hand the plugin's session
 * to UtilEhrBasePlugin.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;
import com.lanbelor.ehr.base.config.SessionPropHolder;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.util.UtilEhrBasePlugin;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.log.msg.STL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * EhrBasePluginHandler die Basisklasse aller Plugin-Handler, an die Requests von
 * einem Plugin gehen
 * 
 * @param <C>
 */
@SuppressWarnings("rawtypes")
public abstract class EhrBasePluginHandler<C extends EhrConfigBaseCS> {

    /**
     * Set through setPlugin. Every session, property and configuration accessor dereferences it,
     * so it must be set before any of them is called.
     */
    private EhrBasePlugin<C> plugin = null;

    private C pluginConfiguration = null;

    /**
     * Cache for this handler from method name to Method. The key is the name only, so overloads
     * share one entry.
     */
    private HashMap<String, Method> methodCache = new HashMap<String, Method>();
    /**
     * Exec table keyed by the method name of each exec's plan. Adding a second exec with the same
     * name replaces the first.
     */
    private HashMap<String, SHandlerExecBase<?, ?, ?>> execs = new HashMap<String, SHandlerExecBase<?, ?, ?>>();

    /**
     * get the Handler name
     * 
     * @return
     */
    protected abstract String getHandlerName();

    protected EhrSessionBase getSession() {
        return plugin.getSession();
    }

    protected SessionPropHolder getPropHolder() {
        return plugin.getSession().getSessionPropHolder();
    }

    protected EhrBasePlugin<C> getPlugin() {
        return plugin;
    }

    protected void setPlugin( EhrBasePlugin<C> plugin ) {
        this.plugin = plugin;
    }

    /**
     * @return EhrConfigBase
     * @throws EhrException
     */
    protected synchronized C getCfg() throws EhrException {
        // Loaded from the plugin only while still unset. A CodeSystemException is rethrown as an
        // EhrException with code CONFIG.
        if (pluginConfiguration == null) {
            try {
                pluginConfiguration = plugin.getCfg();
            } catch (CodeSystemException e) {
                throw new EhrException( EhrExceptionCode.CONFIG, e );
            }
        }

        // Also reached when the plugin returned null, so callers never get a null configuration.
        // The next call tries loading again.
        if (pluginConfiguration == null) {
            throw new EhrException( EhrExceptionCode.CONFIG, "Configuration for " + plugin.getPluginName()
                    + " is not available! Please check the Services.xml" );
        }
        return pluginConfiguration;
    }

    protected void afterInitHandler() throws Exception {
    }

    /**
     * Looks up a declared method of this handler by name and caches it.
     */
    protected java.lang.reflect.Method getMethod( String name, STL stl ) throws SecurityException, NoSuchMethodException {
        if (stl.shouldLog().trace()) {
            stl.trace( "EhrBasePluginHandler.getMethod: search method= " + name + " in class= " + getClass() );
        }

        // The first lookup runs without the lock. The second lookup inside the lock stops two
        // threads from both scanning and writing the same entry.
        Method m = this.methodCache.get( name );
        if (m == null) {
            synchronized (this.methodCache) {
                m = this.methodCache.get( name );
                if (m == null) {
                    // Only methods declared by the runtime class itself are searched, not
                    // inherited ones. The loop keeps going after a match, so with overloads the
                    // last match in the array wins, and that array has no fixed order. When
                    // nothing matches, null is returned and nothing is cached, so the scan repeats
                    // on the next call.
                    Method[] methods = this.getClass().getDeclaredMethods();
                    for (int i = 0; i < methods.length; i++) {
                        if (methods[i].getName().equals( name )) {
                            m = methods[i];

                            // Lets private or protected handler methods be invoked through
                            // reflection.
                            m.setAccessible( true );

                            if (stl.shouldLog().trace()) {
                                stl.trace( "EhrBasePluginHandler.getMethod: found method '" + m.toString()
                                        + "' in class '" + this.getClass() + "' -> put to methodCache" );
                            }

                            this.methodCache.put( name, m );
                        }
                    }
                }
            }
        }
        return m;
    }

    protected void addExec( SHandlerExecBase<?, ?, ?> exec ) {
        execs.put( exec.ececPlan.methodName, exec );
    }

    /**
     * @param name
     * @return exist
     */
    public boolean execExists( String name ) {
        return execs.containsKey( name );
    }

    public SHandlerExecBase<?, ?, ?> getExec( String name ) throws EhrException {
        SHandlerExecBase<?, ?, ?> exec = execs.get( name );
        if (exec == null) {
            throw new EhrException( EhrExceptionCode.PLUGIN_EXECUTE, "HandlerExec NOT found '" + name + "'" ); //$NON-NLS-2$
        }
        return exec;
    }

    /**
     * @return caller Organisation from caller user as null-able, use it in plugin
     */
    public String getUserOrganisation() {
        return UtilEhrBasePlugin.getUserOrganisation( getSession() );
    }

    public String getUserOrganisationFromUser( EhrBaseUser user ) {
        return UtilEhrBasePlugin.getUserOrganisationFromUser( getSession(), user );
    }

    /**
     * @param user null-able user
     * @return getUser if not given
     */
    public EhrBaseUser getUserToUse( EhrBaseUser user ) {
        return UtilEhrBasePlugin.getUserToUse( getSession(), user );
    }

}
