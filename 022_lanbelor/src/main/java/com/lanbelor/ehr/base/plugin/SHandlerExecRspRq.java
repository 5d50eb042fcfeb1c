/*
 * Base for operations that take a typed request and return a typed response without a user object.
 * execBase runs the plan via execInt and returns the response, which afterRequest has stamped with
 * the session id.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.translog.soap.STLSoap;

public abstract class SHandlerExecRspRq<A extends EhrResponseBase, B extends EhrRequestBase> extends SHandlerExecBase<A, B, Object> {


    /**
     * The method can be named by an enum constant or by a string; both go to
     * SExecPlanSessionRqValidation.
     */
    protected SHandlerExecRspRq(EhrBasePluginHandler<?> handler, Enum<?> methodName) {
        super(new SExecPlanSessionRqValidation<A, B, Object>(handler, methodName));
    }

    protected SHandlerExecRspRq(EhrBasePluginHandler<?> handler, String methodName) {
        super(new SExecPlanSessionRqValidation<A, B, Object>(handler, methodName));
    }

    protected SHandlerExecRspRq(SExecPlanBase<A, B, Object> execPlan) {
        super(execPlan);
    }

    // Dieser Exec ist insofern speziell als das der usrObj nicht uebergeben werden 
    public A execBase(B rq, STLSoap t) throws EhrException {
        // usrObj is always null on this path.
        return super.execInt(rq, null, null, t);
    }

    public A execBase(B rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        return super.execInt(rq, null, connectionContext, t);
    }
    
    @Override
    A doRequest(B rq, Object usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        return exec(rq, connectionContext, t);
    }

    protected abstract A exec(B rq, STLSoap t) throws Exception;

    /**
     * The default drops the connection context before it calls the abstract exec.
     */
    protected A exec(B rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        return exec(rq, t);
    }
}
