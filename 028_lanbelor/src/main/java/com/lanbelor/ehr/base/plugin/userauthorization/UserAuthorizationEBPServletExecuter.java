/*
 * Handles the servlet request for the user-authorization action. Both entry points funnel into the
 * four-argument overload, which rejects any request whose "Act" parameter differs from ACTION and
 * otherwise hands everything to a private step that only writes a log line.
 */
package com.lanbelor.ehr.base.plugin.userauthorization;

import com.lanbelor.ehr.base.loader.LoaderData;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.soap.STLSoap;

public class UserAuthorizationEBPServletExecuter implements EhrBasePluginServletExecuter {

    protected static final String SERVLET_EXECUTER_NAME = "UserAuthorizationEBPServletExecuter";
    public static final String ACTION = "UserAuthorizationAction";

    @Override
    public void executeServletRequest(LoaderData ld, EhrSessionBase session, STLSoap t) throws Exception {
        // Without a connection context the call continues with null, so later steps must not rely
        // on one being present.
        executeServletRequest(ld, session, null, t);
    }

    @Override
    public void executeServletRequest(LoaderData ld, EhrSessionBase session, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception {
        String action = ld.getParameter("Act");
        // Check ACTION
        if (!action.equals(ACTION)) {
            // A mismatch is logged to t with both the found and the expected value before the
            // EhrException, so the transaction log shows which action arrived.
            t.error(SERVLET_EXECUTER_NAME + ".executeServletRequest: found ACTION= " + action + "expected ACTION= " + ACTION);
            throw new EhrException(EhrExceptionCode.PLUGIN_SERVEXEC, "ACTION_MISSMATCH");
        }

        _doSomeThingWithSomething(ld, session, connectionContext, t);
    }

    private void _doSomeThingWithSomething(LoaderData ld, EhrSessionBase session, EhrBasePluginConnectionContext connectionContext, STLSoap t)
            throws EhrException {

        // The same message goes to standard output and to the transaction log; none of the
        // parameters are read.
        System.out.println("UserAuthorizationEBPServletExecuter._doSomeThingWithSomething: have done something with something -> now having something else");
        t.info("UserAuthorizationEBPServletExecuter._doSomeThingWithSomething: have done something with something -> now having something else");

    }
}
