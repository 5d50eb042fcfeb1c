/*
 * Base for operations that take a typed request, use no user object and return no response.
 * Subclasses implement exec(rq, t), and callers start them through execBase, which runs the full
 * plan via execInt.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.translog.soap.STLSoap;

public abstract class SHandlerExecRq<B extends EhrRequestBase> extends SHandlerExecBase<EhrResponseBase, B, Object> {


    protected SHandlerExecRq(EhrBasePluginHandler<?> handler, String methodName, boolean touchSession) {
        super(new SExecPlanSessionRqValidation<EhrResponseBase, B, Object>(handler, methodName));
        // The flag is set after super, so it overrides the default of true; it is read only later,
        // in execInt, so registering the object first does no harm.
        this.touchSession = touchSession;
    }
    
    protected SHandlerExecRq(EhrBasePluginHandler<?> handler, String methodName) {
        super(new SExecPlanSessionRqValidation<EhrResponseBase, B, Object>(handler, methodName));
    }

    protected SHandlerExecRq(SExecPlanBase<EhrResponseBase, B, Object> execPlan) {
        super(execPlan);
    }

    // Dieser Exec ist insofern speziell als das der usrObj nicht uebergeben werden und
    // stattdesen null ist
    public void execBase(B rq, STLSoap t) throws EhrException {
        super.execInt(rq, null, null, t);
    }

    public void execBase(B rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        super.execInt(rq, null, connectionContext, t);
    }
    
    @Override
    EhrResponseBase doRequest(B rq, Object usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        // Returning null leaves afterRequest with no response to stamp with the session id.
        exec(rq, connectionContext, t);
        return null;
    }

    protected abstract void exec(B rq, STLSoap t) throws Exception;

    /**
     * The default ignores the connection context; override this overload to use it.
     */
    protected void exec(B rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        exec(rq, t);
    }
}
