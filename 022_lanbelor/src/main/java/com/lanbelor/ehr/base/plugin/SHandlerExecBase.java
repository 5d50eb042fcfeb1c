/*
 * Template that runs one handler operation. execInt touches the session and counts the call as in
 * progress. It then lets the execution plan run beforeRequest, then doRequest, which calls back
 * the subclass's doRequest, and finally afterRequest. Last, it touches the session again and
 * lowers the counter. Failures are logged on the call's log and surface as an EhrException.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;

public abstract class SHandlerExecBase<A, B, C> {

    /**
     * When false, execInt skips both session.touchSession() calls.
     */
    boolean touchSession= true;
    SExecPlanBase<A, B, C> ececPlan = null;

    SHandlerExecBase(SExecPlanBase<A, B, C> ececPlan) {
        this.ececPlan = ececPlan;
        // Registration with the handler happens in the constructor, so each exec object is known
        // to its handler as soon as it is built.
        this.ececPlan.handler.addExec(this);
    }

    abstract A doRequest(B rq, C usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception;

    A execInt(B rq, C usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {

        EhrSessionBase session = ececPlan.handler.getSession();
        if (touchSession) {
            session.touchSession();
        }

        session.getHandlerExecCounter().increaseExecutionInProgressCounter();
        
        A rsp = null;
        try {			
            // Begin all veryfies
            t = ececPlan.beforeRequest(rq, usrObj, connectionContext, t);
            rsp = ececPlan.doRequest(this, rq, usrObj, connectionContext, t);
        } catch (Exception e) {
            if (t != null) {
                if (e instanceof EhrException && ((EhrException)e).getLevel() != null) {
                    STLLevel level = STLLevel.valueOf(((EhrException)e).getLevel());
                    t.log(level, "SHandlerExecBase.execInt: '" + e.getMessage() + "' , execInfo :" + ececPlan.getLogStr());
                    t.log(level, e);
                } else
                    t.error("SHandlerExecBase.execInt: '" + e.getMessage() + "' , execInfo :" + ececPlan.getLogStr(), e);
            }
            // Exceptions other than EhrException are wrapped with PLUGIN_EXECUTE, so callers see
            // only EhrException.
            if (e instanceof EhrException) throw (EhrException)e;
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, e);
        } finally {
            ececPlan.afterRequest(rsp, rq, usrObj, connectionContext, t);
            if (touchSession) {
                session.touchSession();
            }
            session.getHandlerExecCounter().decreaseExecutionInProgressCounter();

        }

        return rsp;
    }

    
}
