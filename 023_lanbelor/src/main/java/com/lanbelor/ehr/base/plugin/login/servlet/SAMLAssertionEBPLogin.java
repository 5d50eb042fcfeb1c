package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.interfaces.WSTrustCancel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContextCreator;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPAccess;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPCreator;
import com.lanbelor.ehr.base.plugin.login.data.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.cfg.SAMLAttributeResource;
import com.lanbelor.susi.security.handler.SOAPExecutionHandler;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STL;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Logs into EhrBase with an assertion from the cached container. On success it copies the
 * container, the assertions and the user parameters into the user and the HTTP session for later
 * handlers.
 */
public class SAMLAssertionEBPLogin extends SOAPExecutionHandler<SusiHttpTransactionInstance>  {

    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans) throws SException {
        trans.stl().debug("Start to login to SpiritEhrBase using SAML2 assertion");

        SAMLAssertionContainer container = (SAMLAssertionContainer) trans.data().getCachedObject("SAMLAssertionContainer");
        if (container == null) throw new SException(SExceptionInfoWSSE.SAMLAssertionContainerIsNull, handler().buildCfgHierarchyInfo());

        // get the assertion from given assertionType
        WrappedSAMLAssertion samlAssertion = container.assertionNN(handler().getAttrValStrgA("assertionType"));

        // May be absent; a null handle only skips setting it on the user.
        WSTrustCancel wsTrustCancel = (WSTrustCancel) trans.data().getCachedObject("WsTrustCancel");

        performLogin(trans, samlAssertion.assertionB64(), container, wsTrustCancel);
        return HandlerTerminationCondition.CONTINUE;
    }


    /**
     * gets the configure SAML attribute resource
     * @param name resource name
     * @return attribute resource
     */
    private SAMLAttributeResource attributeResource(String name) throws SException {
        try {
            // Goes through Object because the resource type is not statically related. A
            // CodeSystemException is reported as UnableToAccessConfigEntry with the resource name.
            return (SAMLAttributeResource) (Object) handler().filter().resource(name, false);
        } catch (CodeSystemException e) {
            throw new SException(SExceptionInfoWSSE.UnableToAccessConfigEntry, "SAMLAttributeResource :" + name, handler().buildCfgHierarchyInfo());
        }
    }



    /**
     * login with the given assertion
     * @param trans susi ws transaction object
     * @param base64Assertion base64 encoded SAML assertion
     * @param container SAML assertion container
     * @param wsTrustCancel WS-Trust cancel handle, may be null
     */
    private void performLogin(SusiHttpTransactionInstance trans, String base64Assertion, SAMLAssertionContainer container, WSTrustCancel wsTrustCancel) throws SException {
        // Paired with stopActPart in the finally block, so the log part is closed on success and
        // on any exception.
        trans.stl().startPart(this.getClass(), "performEhrBaseLogin");
        try {

            String applicationName = EhrApplication.getApplicationName();
            String applicationPolicy = handler().getAttrVal("applicationPolicy", null);

            // With no applicationPolicy attribute, the application's default policy is used.
            if (applicationPolicy == null) {
                applicationPolicy = EhrApplication.getDefaultApplicationPolicy();
            }

            trans.stl().debug("applicationName :" + applicationName + ", applicationPolicy :" + applicationPolicy);

            IdentityAssertionLoginRequest loginRq = new IdentityAssertionLoginRequest(base64Assertion);

            // get the ehrSession, create it if it does not exist yet
            EhrSessionBase session = getEhrSession(trans.data().httpRq(), trans.stl());

            trans.stl().debug("Performing login for session id: " + session.getSessionId());
            // Any failure from here on destroys the EhrSession bound to this HTTP session id. It
            // is then rethrown as EhrBaseLoginWithSAMLAssertionFailed, keeping the cause.
            try {
                //throws exception if not successful
                SamlAssertionLoginEBPAccess pluginAccess = (SamlAssertionLoginEBPAccess) session.getPluginAccess(SamlAssertionLoginEBPCreator.PLUGIN_NAME);
                pluginAccess.loginIdentityAssertion(loginRq, EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(trans.data()), trans.stl());

                // we add the SAMLAssertionContainer to the user so that it can be used in other handlers
                session.getUsr().setSAMLAssertionContainer(container);
                // Only set when an earlier handler cached a WsTrustCancel.
                if (wsTrustCancel != null) {
                    session.getUsr().setWSTrustCancel(wsTrustCancel);
                }

                //if the user has been successfully signed into the EHR application, the assertion is available in its session
                HttpSession httpSession = trans.data().httpRq().getSession();
                httpSession.setAttribute("IdentityAssertion", base64Assertion);
                // Stored as the string "true" or "false", not as a Boolean.
                httpSession.setAttribute("isAssertionExpirationValidated", pluginAccess.getConfiguration().isAssertionExpirationValidated() + "");

                //store all assertions in the session context
                List<WrappedSAMLAssertion> allAssertions = container.list();
                if (allAssertions != null) {
                    for (WrappedSAMLAssertion assertion : allAssertions) {
                        // One key per type, e.g. "assertionType:HCP". If two assertions share a
                        // type, the later one in the list overwrites the earlier.
                        httpSession.setAttribute("assertionType:" + assertion.type(), assertion.assertionB64());
                    }
                }

                //also store the user params locally
                httpSession.setAttribute("xcn", session.getUsr().getUserXCN());
                httpSession.setAttribute("xon", session.getUsr().getLoginOrganisationXON());
                httpSession.setAttribute("role", session.getUsr().getLoginRole());
                httpSession.setAttribute("app", session.getUsr().getApplicationName());

            } catch (Exception e) {

                // delete the ehrSession no matter the exception
                EhrApplication.getInstance().destroyEhrSession(trans.data().httpRq().getSession().getId());
                throw new SException(SExceptionInfoEHB.EhrBaseLoginWithSAMLAssertionFailed, e.getMessage(), handler().buildCfgHierarchyInfo(), e);
            }
        } finally {
            trans.stl().stopActPart();
        }
    }


    /**
     * get the ehr session
     * @param request http servlet request
     * @return ehr session
     * @throws SException exception
     */
    private EhrSessionBase getEhrSession(HttpServletRequest request, STL stl) throws SException {
        // EhrSessions are keyed by the servlet session id. getSession() creates an HTTP session if
        // none exists yet.
        String session = request.getSession().getId();
        EhrSessionBase ehr_session = EhrApplication.getInstance().getEhrSession(session);

        if (ehr_session == null) {
            try {
                // Only the message of the cause is carried into the SException.
                ehr_session = EhrApplication.getInstance().createEhrMultiServletSession(request.getSession(), stl);
            } catch(Exception e) {
                throw new SException(SExceptionInfoEHB.UnableToCreateEhrBaseSession, e.getMessage(), handler().buildCfgHierarchyInfo());
            }
        }
        return ehr_session;
    }
}
