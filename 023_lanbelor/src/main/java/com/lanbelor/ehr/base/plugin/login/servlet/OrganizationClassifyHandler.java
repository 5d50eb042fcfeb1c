/*
 * Logs a user into the EHR session bound to the current HTTP session, using a SAML assertion taken
 * from the transaction's cached assertion container. execute picks the assertion of the configured
 * "assertionType" and an optional WSTrustCancel object cached earlier in the transaction, then
 * hands both to performLogin. performLogin finds or creates the EHR session and runs the plugin's
 * identity-assertion login. It then stores the container and the cancel object on the session's
 * user. A failed plugin login destroys the EHR session and rethrows as an SException, so no
 * session is left behind after a failed login.
 */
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

import javax.servlet.http.HttpServletRequest;

public class OrganizationClassifyHandler extends SOAPExecutionHandler<SusiHttpTransactionInstance>
{
    public HandlerTerminationCondition execute (SusiHttpTransactionInstance trans)  throws SException
    {
        trans.stl().debug("Start to login to SpiritEhrBase using SAML2 assertion");
        // The container must have been cached under "SAMLAssertionContainer" by an earlier
        // handler; without it the handler fails at once.
        SAMLAssertionContainer container = (SAMLAssertionContainer)trans.data().getCachedObject("SAMLAssertionContainer");
        if (container == null)    {
            throw new SException(SExceptionInfoWSSE.SAMLAssertionContainerIsNull, handler().buildCfgHierarchyInfo());
        }
        WrappedSAMLAssertion samlAssertion = container.assertionNN(handler().getAttrValStrgA("assertionType"));
        // Null when no earlier step cached a cancel object; performLogin then leaves the user's
        // cancel object unset.
        WSTrustCancel wsTrustCancel = (WSTrustCancel)trans.data().getCachedObject("WsTrustCancel");
        performLogin(trans, samlAssertion.assertionB64(), container, wsTrustCancel);

        return HandlerTerminationCondition.CONTINUE;
    }

    /**
     * Looks up a SAMLAttributeResource by name through the handler's filter. A CodeSystemException
     * becomes a configuration-access SException that names the resource.
     */
    private SAMLAttributeResource attributeResource(String name) throws SException
    {        
        try
        {
            return (SAMLAttributeResource)handler().filter().resource(name, false);
        }
        catch (CodeSystemException e)   {
            throw new SException(SExceptionInfoWSSE.UnableToAccessConfigEntry, "SAMLAttributeResource :"+name, handler().buildCfgHierarchyInfo());
        }
    }

    private void performLogin (
            SusiHttpTransactionInstance trans,
            String base64Assertion,
            SAMLAssertionContainer container,
            WSTrustCancel wsTrustCancel) throws SException
    {
        trans.stl().startPart(getClass(), "performEhrBaseLogin");
        try {
            String applicationName = EhrApplication.getApplicationName();
            // The "applicationPolicy" attribute overrides the application default; in this method
            // applicationName and applicationPolicy are only written to the log.
            String applicationPolicy = handler().getAttrVal("applicationPolicy", null);
            if (applicationPolicy == null) {
                applicationPolicy = EhrApplication.getDefaultApplicationPolicy();
            }
            trans.stl().debug("applicationName :"+applicationName+", applicationPolicy :"+applicationPolicy);

            IdentityAssertionLoginRequest loginRq = new IdentityAssertionLoginRequest(base64Assertion);

            // The EHR session is looked up by the HTTP session id, so repeated requests within one
            // HTTP session reach the same EHR session.
            EhrSessionBase session = getEhrSession(trans.data().httpRq(), trans.stl());
            trans.stl().debug("Performing login for session id: "+session.getSessionId());
            try {
                ((SamlAssertionLoginEBPAccess) session.getPluginAccess(SamlAssertionLoginEBPCreator.PLUGIN_NAME)).
                loginIdentityAssertion( 
                        loginRq,
                        EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(trans.data()),                           
                        trans.stl());
                // The container and the optional cancel object are attached only after the plugin
                // login returned without error.
                session.getUsr().setSAMLAssertionContainer(container);
                if (wsTrustCancel != null) {
                    session.getUsr().setWSTrustCancel(wsTrustCancel);
                }
            }
            catch (Exception e) {
                // Any login failure destroys the EHR session for this HTTP session id, including
                // one just created by getEhrSession. The error is then rethrown with the original
                // exception as its cause.
                EhrApplication.getInstance().destroyEhrSession(trans.data().httpRq().getSession().getId());
                throw new SException(SExceptionInfoEHB.EhrBaseLoginWithSAMLAssertionFailed, e.getMessage(),handler().buildCfgHierarchyInfo(), e);
            }
        }
        finally {
            // stopActPart runs in finally, so the "performEhrBaseLogin" part opened above is
            // closed on success and on failure alike.
            trans.stl().stopActPart();
        }
    }

    /**
     * Returns the existing EHR session for the request's HTTP session, or creates a multi-servlet
     * one. A creation failure becomes an SException that carries the message but not the cause.
     */
    private EhrSessionBase getEhrSession(
            HttpServletRequest request, 
            STL stl) throws SException
    {
        String session = request.getSession().getId();
        EhrSessionBase ehr_session = EhrApplication.getInstance().getEhrSession(session);
        // check if an ehr session has to be created for this http session
        if (ehr_session == null)   {
            // create the ehr session
            try    
            {
                ehr_session = EhrApplication.getInstance().createEhrMultiServletSession(request.getSession(), stl);
            }
            catch (Exception e)   {
                throw new SException(SExceptionInfoEHB.UnableToCreateEhrBaseSession, 
                        e.getMessage(),
                        handler().buildCfgHierarchyInfo());
            }
        }
        
        return ehr_session;
    }
}
