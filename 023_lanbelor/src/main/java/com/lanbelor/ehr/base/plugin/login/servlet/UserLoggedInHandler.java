/*
 * Sends the SAML receiver redirect inherited from SAMLReceiverRedirectHandler only when the HTTP
 * session has an EHR session with no logged-in user. The EHR session is looked up by HTTP session
 * id, and if none exists nothing is sent. The login plugin is then asked for the logged-in user. A
 * null user, or an EhrException saying that no user or no session exists, triggers the redirect;
 * any other EhrException with a message becomes an SException.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContextCreator;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPAccess;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPCreator;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;

import javax.servlet.http.HttpServletRequest;

public class UserLoggedInHandler extends SAMLReceiverRedirectHandler {
    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans) throws SException {
        trans.stl().info("UserLoggedInHandler-execute");

        //Check if there is an active Session for this user
        HttpServletRequest request = trans.data().httpRq();
        String session = request.getSession().getId();
        EhrSessionBase ehrSession = EhrApplication.getInstance().getEhrSession(session);
        trans.stl().debug("Found Session: " + ehrSession);
        if (ehrSession != null) {
            try {
                SamlAssertionLoginEBPAccess ebpAccess = (SamlAssertionLoginEBPAccess) ehrSession.getPluginAccess(SamlAssertionLoginEBPCreator.PLUGIN_NAME);
                SpiritUserResponse loggedInUser = ebpAccess.getLoggedInUser(EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(trans.data()), trans.stl());
                //If no User is logged in
                if (loggedInUser == null) {
                    // The result of super.execute is ignored; this method always returns CONTINUE.
                    super.execute(trans);
                }
            } catch (EhrException e) {
                String message = e.getMessage();
                if (message!= null) {
                    // Matches messages such as "Session for id 'abc' does not exist". An
                    // EhrException with a null message is swallowed without a redirect.
                    if (message.contains("No User is logged in session") || (message.startsWith("Session for id '") && message.endsWith("' does not exist"))) {
                        super.execute(trans);
                    } else {
                        throw new SException(SExceptionInfoEHB.GenericProcessingException, "UserLoggedInHandler", e);
                    }
                }
            }
        }

        return HandlerTerminationCondition.CONTINUE;
    }

}
