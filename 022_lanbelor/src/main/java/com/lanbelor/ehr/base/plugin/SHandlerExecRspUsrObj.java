package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.ehr.shared.transfer.base.TransferObjBase;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Exec that takes a user object and returns a response. The request is always null.
 */
public abstract class SHandlerExecRspUsrObj<A extends EhrResponseBase, D>
    extends SHandlerExecBase<A, TransferObjBase, D> {

    protected SHandlerExecRspUsrObj(EhrBasePluginHandler<?> handler, String methodName) {
        // The default plan runs request validation with rq always null.
        super(new SExecPlanSessionRqValidation<A, TransferObjBase, D>(handler, methodName));
    }

    protected SHandlerExecRspUsrObj(SExecPlanBase<A, TransferObjBase, D> execPlan) {
        super(execPlan);
    }

    // Dieser Exec ist insofern speziell als das der rq nicht uebergeben werden und
    // stattdesen null ist
    public A execBase(D usrObj, STLSoap t) throws EhrException {
        // Neither request nor connection context is passed on this path.
        return super.execInt(null, usrObj, null, t);
    }

    // Dieser Exec ist insofern speziell als das der rq nicht uebergeben werden und
    // stattdesen null ist
    public A execBase(D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        return super.execInt(null, usrObj, connectionContext, t);
    }
    
    @Override
    A doRequest(TransferObjBase rq, D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        // rq is ignored; it is null on every path through execBase.
        return exec(usrObj, connectionContext, t);
    }

    protected abstract A exec(D usrObj, STLSoap t) throws Exception;

    /**
     * Override to use the connection context; the default drops it and calls exec(usrObj, t).
     */
    protected A exec(D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        return exec(usrObj, t);
    }

}
