/*
 * Base for operations that take no request and return a typed response; execBase returns what exec
 * produces, after afterRequest has set the session id on it.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.translog.soap.STLSoap;

public abstract class SHandlerExecRsp<A extends EhrResponseBase>
    extends SHandlerExecBase<A, EhrRequestBase, Object> {

    protected SHandlerExecRsp(EhrBasePluginHandler<?> handler, String methodName) {
        super(new SExecPlanSessionRqValidation<A, EhrRequestBase, Object>(handler, methodName));
    }

    protected SHandlerExecRsp(SExecPlanBase<A, EhrRequestBase, Object> execPlan) {
        super(execPlan);
    }

    // Dieser Exec ist insofern speziell als das der rq, usrObj nicht uebergeben werden 
    public A execBase(STLSoap t) throws EhrException {
        // rq is null here, so beforeRequest skips request logging and the session validates a null
        // request.
        return super.execInt(null, null, null, t);
    }

    public A execBase(EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        return super.execInt(null, null, connectionContext, t);
    }
    
    @Override
    A doRequest(EhrRequestBase rq, Object usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        
        // The request argument is ignored; only the connection context and the log reach exec.
        return exec(connectionContext, t);
    }

    protected abstract A exec(STLSoap t) throws Exception;

    /**
     * The default drops the context; override this overload to use it.
     */
    protected A exec(EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        return exec(t);
    }
}
