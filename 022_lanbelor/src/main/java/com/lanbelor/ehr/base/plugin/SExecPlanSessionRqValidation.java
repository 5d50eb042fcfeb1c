/*
 * Execution plan that adds request validation by the session to the checks and logging of
 * SExecPlanSessionNoRqValidation; the handler-based constructors of the SHandlerExec classes
 * create this plan.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.ehr.shared.transfer.base.TransferObjBase;
import com.lanbelor.translog.soap.STLSoap;

public class SExecPlanSessionRqValidation<A extends EhrResponseBase, B extends TransferObjBase, C>
        extends SExecPlanSessionNoRqValidation<A, B, C> {

    public SExecPlanSessionRqValidation(EhrBasePluginHandler<?> handler, String methodName) {
        super(handler, methodName);
    }

    public SExecPlanSessionRqValidation(EhrBasePluginHandler<?> handler, Enum<?> methodName) {
        super(handler, methodName);
    }


    @Override
    STLSoap beforeRequest(B rq, C usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t)
            throws EhrException {
        t = super.beforeRequest(rq, usrObj, connectionContext, t);
        try {
            // Validation runs after the base checks have set up the log. An EhrException from it
            // destroys the session before it is rethrown; other exceptions pass through and leave
            // the session in place.
            handler.getPlugin().getSession().validateRequest(false, rq, t);
        }catch(EhrException e){
        	// validation failed --> discard the session
        	EhrApplication.getInstance().destroyEhrSession(handler.getPlugin().getSession().getSessionId());
        	throw e;
        }
        return t;
    }
}
