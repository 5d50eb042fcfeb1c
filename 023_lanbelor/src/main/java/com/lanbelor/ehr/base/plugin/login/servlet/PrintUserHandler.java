/*
 * Diagnostic step that looks up the EHR session of the current HTTP session and writes the session
 * and its user to the debug log. Any exception during the lookup or logging is caught, and the
 * handler always returns CONTINUE.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;

public class PrintUserHandler extends SusiHandlerExecutionCallBack<SusiHttpTransactionInstance>
{	
    public HandlerTerminationCondition execute (SusiHttpTransactionInstance trans) throws SException
    {
    	// getSession() without arguments creates an HTTP session when none exists yet, so an id is
    	// always available for the lookup and the log line.
    	String sessionId = trans.data().httpRq().getSession().getId();
    	
        trans.stl().debug("Start to create the redirect response for the SAML receiver with JSESSIONID '"+sessionId+"'");

        try {
            EhrSessionBase ehr_session = EhrApplication.getInstance().getEhrSession(sessionId);
            trans.stl().debug("ehr_session: "+ehr_session);
            trans.stl().debug("ehr_session-user: "+ehr_session.getUsr());
        } catch (Exception e) {
            new SException(SExceptionInfoEHB.UnexpectedError, e.getMessage(),
                          handler().buildCfgHierarchyInfo(), e);
        }

        return HandlerTerminationCondition.CONTINUE;
    }
}
