package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.ehr.shared.transfer.base.TransferObjBase;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Exec that takes only a user object and returns no response. The request is always null.
 */
public abstract class SHandlerExecUsrObj<D> extends SHandlerExecBase<EhrResponseBase, TransferObjBase, D> {


    protected SHandlerExecUsrObj(EhrBasePluginHandler<?> handler, String methodName) {
        // The default plan runs request validation with rq always null.
        super(new SExecPlanSessionRqValidation<EhrResponseBase, TransferObjBase, D>(handler, methodName));
    }

    protected SHandlerExecUsrObj(SExecPlanBase<EhrResponseBase, TransferObjBase, D> execPlan) {
        super(execPlan);
    }

    // Dieser Exec ist insofern speziell als das der rq nicht uebergeben werden und
    // stattdesen null ist
    public void execBase(D usrObj, STLSoap t) throws EhrException {
        // Neither request nor connection context is passed on this path.
        super.execInt(null, usrObj, null, t);
    }

    // Dieser Exec ist insofern speziell als das der rq nicht uebergeben werden und
    // stattdesen null ist
    public void execBase(D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        super.execInt(null, usrObj, connectionContext, t);
    }
    
    @Override
    EhrResponseBase doRequest(TransferObjBase rq, D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        exec(usrObj, connectionContext, t);
        // Always null, so afterRequest stamps no state id.
        return null;
    }

    protected abstract void exec(D usrObj, STLSoap t) throws Exception;


    /**
     * Override to use the connection context; the default drops it and calls exec(usrObj, t).
     */
    protected void exec(D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        exec(usrObj, t);
    }
}
