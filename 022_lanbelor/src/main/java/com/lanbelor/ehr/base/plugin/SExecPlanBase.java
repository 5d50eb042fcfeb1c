package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrApplicationException;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.log.obj.STLContentString;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Base of an execution plan for a handler method
 * 
 * @param <A>
 * @param <B>
 * @param <C>
 */
public abstract class SExecPlanBase<A, B, C> {
    /**
     * Package-private fields; SHandlerExecBase reads methodName as the key its handler registers
     * the exec under.
     */
    EhrBasePluginHandler<?> handler = null;
    String methodName = null;

    SExecPlanBase( EhrBasePluginHandler<?> handler, String methodName ) {
        this.handler = handler;
        this.methodName = methodName;
    }

    /**
     * Uses the enum constant's name, so the constant must be spelled exactly like the exec key.
     */
    SExecPlanBase( EhrBasePluginHandler<?> handler, Enum<?> methodName ) {
        this.handler = handler;
        this.methodName = methodName.name();
    }

    abstract STLSoap beforeRequest( B request, C response, EhrBasePluginConnectionContext connectionContext, STLSoap stl )
            throws EhrException;

    abstract A doRequest( SHandlerExecBase<A, B, C> exec, B request, C response, EhrBasePluginConnectionContext connectionContext, STLSoap stl )
            throws Exception;

    abstract void afterRequest( A data, B request, C response, EhrBasePluginConnectionContext connectionContext, STLSoap stl )
            throws EhrException;

    /**
     * license check hook, does nothing here
     * 
     * @throws EhrApplicationException
     */
    void checkLicense() throws EhrApplicationException {
    }

    /**
     * check if the handler and the plugin is not null
     * 
     * @throws EhrException
     */
    void checkHandlerAndPluginNotNull() throws EhrException {
        if (handler == null) {
            throw new EhrException( EhrExceptionCode.PLUGIN_EXECUTE, "HANDLER_IS_NULL" + " for " + getClass().getName() ); //$NON-NLS-2$
        }
        if (handler.getPlugin() == null) {
            throw new EhrException( EhrExceptionCode.PLUGIN_EXECUTE, "PLUGIN_IS_NULL" + " for " + getClass().getName() ); //$NON-NLS-2$
        }
    }

    /**
     * check if the session associated with the plugin is not null
     * 
     * @throws EhrException
     */
    void checkSessionNotNull() throws EhrException {
        if (handler.getPlugin().getSession() == null) {
            throw new EhrException( EhrExceptionCode.PLUGIN_EXECUTE, "SESSION_IS_NULL" + " for " + getClass().getName() ); //$NON-NLS-2$
        }
    }

    /**
     * Creates a new transaction log for the call and adds it to the given one, if any.
     */
    STLSoap getSTLForCall( STLSoap stl ) {
        // Always a new log named after handler and method. When a caller log exists, it is
        // attached to the caller's context rather than replacing it.
        STLSoap myt = EhrApplication.newSTL( handler.getHandlerName(), methodName );
        myt.addProp( "avoidReInit", "true" );
        myt.addProp( "EhrBaseCommit", "true" );

        if (stl != null) {
            stl.addToContext( myt );
        }

        return myt;
    }

    /**
     * build the info string for logging
     * 
     * @return String
     */
    String getLogStr() {
        // Null-safe, so it can build error messages even when the checks above would fail.
        if (handler != null && handler.getPlugin() != null) {
            return "method= " + methodName + ", handler= " + handler.getHandlerName() + ", plugin= " + handler.getPlugin().getPluginName() + ", app= "
                    + EhrApplication.getApplicationName();
        } else if (handler != null) {
            return "method= " + methodName + ", handler= " + handler.getHandlerName() + ", plugin= !!PluginIsNull!!, app= " + EhrApplication.getApplicationName();
        } else {
            return "method= " + methodName + ", handler= !!HandlerIsNull!!, plugin= !!PluginIsNull!!, app= " + EhrApplication.getApplicationName();
        }
    }

    /**
     * Log all necessary information contained in the ConnectionContext
     * 
     * @param connectionContext
     * @param stl
     */
    protected void logConnectionContext(EhrBasePluginConnectionContext connectionContext, STLSoap stl) {
        if (connectionContext != null) {
            stl.info("HttpSessionId: " + connectionContext.getSessionId());
            stl.info("UserAgent: " + connectionContext.getUserAgent());
            stl.info("Webservice: " + connectionContext.isWebservice());
            if (connectionContext.isWebservice()) {
                if (connectionContext.isLogSoapRequest()) {
                    stl.addContent(STLLevel.INFO,
                            new STLContentString(connectionContext.getSoapRequest(), "SOAP-Request"));
                } else {
                    stl.info("SOAP-Request: logging disabled");
                }
            }
            connectionContext.setStl(stl);
        } else {
            stl.info("No ConnectionContext to log available");
        }
    }
}
