package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.ehr.shared.transfer.base.TransferObjBase;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Exec with no request, no user object and no response. Subclasses implement exec(STLSoap).
 */
public abstract class SHandlerExec extends SHandlerExecBase<EhrResponseBase, TransferObjBase, Object> {


    protected SHandlerExec(EhrBasePluginHandler<?> handler, String methodName) {
        // The default plan runs request validation even though rq is always null here.
        super(new SExecPlanSessionRqValidation<EhrResponseBase, TransferObjBase, Object>(handler, methodName));
    }

    protected SHandlerExec(SExecPlanBase<EhrResponseBase, TransferObjBase, Object> execPlan) {
        super(execPlan);
    }

    // Dieser Exec ist insofern speziell als das der rq, usrObj nicht uebergeben werden und
    // stattdesen null ist
    public void execBase(STLSoap t) throws EhrException {
        super.execInt(null, null, null, t);
    }

    // Dieser Exec ist insofern speziell als das der rq, usrObj nicht uebergeben werden und
    // stattdesen null ist
    public void execBase(EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        // Same as the overload above, but forwards the connection context.
        super.execInt(null, null, connectionContext, t);
    }

    @Override
    EhrResponseBase doRequest(TransferObjBase rq, Object usrObj, EhrBasePluginConnectionContext connectionContext,
            STLSoap t) throws Exception {
        exec(connectionContext, t);
        // Always null, so afterRequest stamps no state id.
        return null;
    }

    protected abstract void exec(STLSoap t) throws Exception;

    /**
     * Override to use the connection context; by default it is dropped and exec(t) runs.
     */
    protected void exec(EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception {
        exec(t);
    }
}
