/*
 * Base for operations that take a typed request and a user object of type D and return a typed
 * response. It passes the request, the user object and the context from execBase through execInt
 * and doRequest to exec.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.translog.soap.STLSoap;

public abstract class SHandlerExecRspRqUsrObj<A extends EhrResponseBase, B extends EhrRequestBase, D> extends SHandlerExecBase<A, B, D> {


    protected SHandlerExecRspRqUsrObj(EhrBasePluginHandler<?> handler, String methodName) {
        super(new SExecPlanSessionRqValidation<A, B, D>(handler, methodName));
    }

    protected SHandlerExecRspRqUsrObj(SExecPlanBase<A, B, D> execPlan) {
        super(execPlan);
    }

 
    public A execBase(B rq, D usrObj, STLSoap t) throws EhrException {
        return super.execInt(rq, usrObj, null, t);
    }

    public A execBase(B rq, D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        return super.execInt(rq, usrObj, connectionContext, t);
    }
    
    @Override
    A doRequest(B rq, D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception {
        // The response returned by exec becomes rsp in execInt, so afterRequest stamps it with the
        // session id if it is not null.
        return exec(rq, usrObj, connectionContext, t);
    }

    protected abstract A exec(B rq, D usrObj, STLSoap t) throws Exception;

    /**
     * Override this overload to use the connection context; the default drops it.
     */
    protected A exec(B rq, D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception {
        return exec(rq, usrObj, t);
    }

}
