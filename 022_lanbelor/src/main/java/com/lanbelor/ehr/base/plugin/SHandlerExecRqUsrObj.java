/*
 * Base for operations that take a typed request and a user object of type D and return no
 * response. execBase passes both through execInt, and doRequest forwards them to exec, with or
 * without the connection context.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.translog.soap.STLSoap;

public abstract class SHandlerExecRqUsrObj<B extends EhrRequestBase, D> extends SHandlerExecBase<EhrResponseBase, B, D> {


    protected SHandlerExecRqUsrObj(EhrBasePluginHandler<?> handler, String methodName) {
        super(new SExecPlanSessionRqValidation<EhrResponseBase, B, D>(handler, methodName));
    }

    protected SHandlerExecRqUsrObj(SExecPlanBase<EhrResponseBase, B, D> execPlan) {
        super(execPlan);
    }

 
    public void execBase(B rq, D usrObj, STLSoap t) throws EhrException {
        // Without a context, null is passed on, and the default exec below drops it anyway.
        super.execInt(rq, usrObj, null, t);
    }

    public void execBase(B rq, D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        super.execInt(rq, usrObj, connectionContext, t);
    }
    
    @Override
    EhrResponseBase doRequest(B rq, D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        exec(rq, usrObj, connectionContext, t);
        // No response is produced, so afterRequest only closes the log.
        return null;
    }

    protected abstract void exec(B rq, D usrObj, STLSoap t) throws Exception;

    protected void exec(B rq, D usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
        exec(rq, usrObj, t);
    }
}
