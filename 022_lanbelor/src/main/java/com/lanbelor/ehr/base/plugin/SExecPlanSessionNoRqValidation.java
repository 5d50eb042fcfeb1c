/*
 * Execution plan that wraps a handler call in session checks and transaction logging, without
 * validating the request. beforeRequest checks the handler, plugin, license and session, gets the
 * log for the call and writes the session id, connection context and request to it. doRequest only
 * delegates to the exec object. afterRequest stamps the session id on the response and closes the
 * log. SHandlerExecBase.execInt calls the three in that order, with afterRequest in a finally
 * block.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.ehr.shared.transfer.base.TransferObjBase;
import com.lanbelor.translog.log.obj.STLContentObjToString;
import com.lanbelor.translog.soap.STLSoap;

public class SExecPlanSessionNoRqValidation<A extends EhrResponseBase, B extends TransferObjBase, C> extends SExecPlanBase<A, B, C> {
    

    public SExecPlanSessionNoRqValidation(EhrBasePluginHandler<?> handler, String methodName) {
        super(handler, methodName);
    }

    public SExecPlanSessionNoRqValidation(EhrBasePluginHandler<?> handler, Enum<?> methodName) {
        super(handler, methodName);
    }
    

    
    
    @Override
    STLSoap beforeRequest(B rq, C usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {

        // These checks run before getSTLForCall and before the session id log line, which
        // dereferences the handler, plugin and session.
        checkHandlerAndPluginNotNull();
        // License
        checkLicense();
        checkSessionNotNull();
        
        // The log returned here replaces the caller's t, and execInt passes it on to doRequest and
        // afterRequest.
        t = getSTLForCall(t);
        t.info("EhrSessionId: " + handler.getPlugin().getSession().getSessionId());
        
        logConnectionContext(connectionContext, t);
        
        if (t.shouldLog().debug()) 
            t.debug("SExecPlanSessionNoRqValidation.beforeRequest: start execute " + getLogStr());
        
        // The request is logged only when one is given and the handler is not
        // AffinityDomainHandler; callers that have no request pass null.
        if (t.shouldLog().info() && !handler.getHandlerName().equals("AffinityDomainHandler") && rq != null) {
            t.info(new STLContentObjToString(rq, "EhrBaseCall-RQ"));
        }
        
        if (t.shouldLog().trace() && !handler.getHandlerName().equals("AffinityDomainHandler")) {
            t.trace("SExecPlanSessionNoRqValidation.beforeRequest: SessionProperties= " + handler.getPropHolder().toString());
        }

        return t;
    }

    @Override
    A doRequest(SHandlerExecBase<A, B, C> execBase, B rq, C usrObj,  EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception {
        return execBase.doRequest(rq, usrObj, connectionContext, t);
    }

    @Override
    void afterRequest(A rsp, B rq, C usrObj, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        
        // A null log is accepted only with a null response, for example when the caller passed no
        // log and beforeRequest threw before returning one.
        if (t == null) {
            if (rsp != null) 
                throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "found NULL STL but RSP NOT NULL");
            else
                return;
        }

        // rsp may be null here (e.g. after a failed request), so it has to be checked first

        try {
            if (rsp != null) {
            	String sessId = handler.getPlugin().getSession().getSessionId();
                // Every non-null response carries the current session id as its state id.
                rsp.setStateID(sessId);
                if (t.shouldLog().debug() && !handler.getHandlerName().equals("AffinityDomainHandler")) {
                    t.debug( new STLContentObjToString(rsp, "EhrBaseCall-RSP"));
                }
            }
        } finally {
            
            if (t.shouldLog().debug()) 
                t.debug("SExecPlanSessionNoRqValidation.afterRequest: finished execute " + getLogStr());
            
            if (t.shouldLog().trace() && !handler.getHandlerName().equals("AffinityDomainHandler")) {
                if (handler.getPropHolder() != null) 
                    t.trace("SExecPlanSessionNoRqValidation.afterRequest: SessionProperties= " + handler.getPropHolder().toString());
                else 
                    t.trace("SExecPlanSessionNoRqValidation.afterRequest: SessionPropHolder == NULL");
            }
            
            // If EhrBaseCommit is "true" and the active part has no parent, the whole log is
            // committed; if it is "true" and the active part has a parent, only that part is
            // stopped; without the flag the active part is also just stopped.
            String need2Commit = (String)t.getProp("EhrBaseCommit");
            
            if (need2Commit != null && need2Commit.equals("true")) {
                if(t.getActPart().getParent() == null) {
                	t.trace("The log was created by EhrBase, and actPat == mainPart --> commit now");
                	t.commitCatched();
                }
                else {
                	t.trace("The log was created by EhrBase, and actPat != mainPart (" + t.getActPart().getIdent() + ") --> just stop the current part");
                	t.stopActPart();
                }
            }
            else {
            	t.trace("The log was NOT created by EhrBase --> just stop the current part");
            	t.stopActPart();
            }
        }
    }
}
