/*
 * Logs a user into an EHR base session using the uid, organization and role request parameters,
 * once the caller presents a client certificate that passes validation. execute reads the
 * parameters and takes the certificate chain from the servlet request attribute, or else from a
 * PEM value in the ssl_client_cert header. It passes the chain to validateX509, and only after
 * that does performLogin run. performLogin finds or creates the EHR session for the HTTP session,
 * looks up the user through the UserManagementEBP plugin access and sets a SAML assertion user on
 * the session.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.config.interfaces.security.TrustStoreCfg;
import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionUserImpl;
import com.lanbelor.ehr.base.plugin.user.UserManagementEBPAccess;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.ldap.connection.LdapConnectionClient;
import com.lanbelor.security.certificate.CertificateReader;
import com.lanbelor.security.soap.wsse11.saml.processor.validation.AssertionValidator;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.handler.SOAPExecutionHandler;
import com.lanbelor.translog.log.msg.STL;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.ByteArrayInputStream;
import java.security.cert.X509Certificate;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ParameterEBPLogin extends SOAPExecutionHandler<SusiHttpTransactionInstance>
{
    public HandlerTerminationCondition execute (SusiHttpTransactionInstance trans)  throws SException
    {
        trans.stl().debug("Start to login to SpiritEhrBase using request parameter");

        HttpServletRequest httpRequest = trans.data().httpRq();
        HttpServletResponse httpResponse = trans.data().httpRsp();

        // Without a servlet request there are no parameters or certificate to check, so the
        // handler stops without writing any response.
        if (httpRequest == null) {
            return HandlerTerminationCondition.STOP_TRANSACTION;
        }
        String uid = httpRequest.getParameter("uid");
        String organization = httpRequest.getParameter("organization");
        String role = httpRequest.getParameter("role");

        // All three parameters are required, but only an absent parameter stops here; an empty
        // string passes, and no error status is sent.
        if (uid == null || organization == null || role == null) {
            return HandlerTerminationCondition.STOP_TRANSACTION;
        }

        try {
            //validate client X509
            X509Certificate[] certChain = (X509Certificate[])httpRequest.getAttribute("javax.servlet.request.X509Certificate");
            // get client certificate
            if (certChain == null || certChain.length == 0)  {
                // When the container supplies no chain, a PEM certificate in this header is
                // parsed, using the platform default charset, and used as a one-element chain.
                String pemCertificate = httpRequest.getHeader("ssl_client_cert");
                if (pemCertificate != null)  {
                    X509Certificate x509Certificate = CertificateReader.readX509(new ByteArrayInputStream(pemCertificate.getBytes()));     
                    if (x509Certificate != null)  {
                        certChain = new X509Certificate[]{x509Certificate}; 
                    }
                }
                // Only this case answers with 401; the other failures in this method stop the
                // transaction without this handler sending a status.
                if (certChain == null || certChain.length == 0)  {
                    httpResponse.sendError(HttpServletResponse.SC_UNAUTHORIZED, "No Certificate provided!");
                    return HandlerTerminationCondition.STOP_TRANSACTION;
                }
            }        
            validateX509(certChain);
        } 
        catch (Exception e){
            // Validation errors are printed and end the transaction, including a certificate
            // outside its validity period and one that is not trusted.
            e.printStackTrace();
            return HandlerTerminationCondition.STOP_TRANSACTION;
        }

        try {
            performLogin(trans, uid, organization, role);
        } catch (Exception e) {
            e.printStackTrace();
            return HandlerTerminationCondition.STOP_TRANSACTION;
        }
        return HandlerTerminationCondition.CONTINUE;
    }

    /**
     * Checks only the first certificate of the chain, the client's own, and ignores any further
     * entries. The validity period against the current time is checked first, then trust against
     * the clientTrustStore configuration item. The method throws on the first check that fails.
     */
    private void validateX509(X509Certificate[] certChain) throws Exception {
        System.out.println(certChain[0]);
        // the client certificate must be one of the handler's trust store, or issued by one of them
        certChain[0].checkValidity();
        if (!AssertionValidator.isTrusted(certChain[0], ((TrustStoreCfg) handler().getCINotNull("clientTrustStore")).trustedCertificates())) {
            throw new SException(SExceptionInfoWSSE.WSSE_InvalidSecurityToken, "client certificate not trusted", handler().buildCfgHierarchyInfo());
        }
    }

    private void performLogin (SusiHttpTransactionInstance trans, String uid, String organization, String role) throws Exception
    {
        // The translog part opened here is closed in finally, so it is stopped even when the
        // session lookup or the user lookup throws.
        trans.stl().startPart(getClass(), "performEhrBaseLogin");
        try {
            String applicationName = EhrApplication.getApplicationName();
            // The configured policy falls back to the application default, and here it is only
            // written to the debug log.
            String applicationPolicy = handler().getAttrVal("applicationPolicy", null);
            if (applicationPolicy == null) {
                applicationPolicy = EhrApplication.getDefaultApplicationPolicy();
            }
            trans.stl().debug("applicationName :"+applicationName+", applicationPolicy :"+applicationPolicy);

            EhrSessionBase session = getEhrSession(trans.data().httpRq(), trans.stl());

            trans.stl().debug("Performing login for session id: "+session.getSessionId());

            //get Userinformation
            SpiritOrganisationClientDto loginOrganization = new SpiritOrganisationClientDto();
            loginOrganization.setOrganisationName(organization);
            SpiritUserClientDto user = new SpiritUserClientDto();
            // The uid goes in as a one-element array, with the organization as the login
            // organisation; getUserForUid resolves the full user record from these.
            user.setUid(new String[] {uid});
            user.setLoginOrganisation(loginOrganization);
            UserRq userRequest = new UserRq();
            userRequest.setUser(user);;
            SpiritUserResponse userResponse =
                    ((UserManagementEBPAccess) session.getPluginAccess("UserManagementEBP")).getUserForUid( userRequest );
            SpiritUserClientDto loginUser = userResponse.getUser();
            // The looked-up user record becomes the login user. Its role comes from the request
            // parameter and its application from the current application name.
            loginUser.setLoginApplication(EhrApplication.getApplicationName());
            loginUser.setLoginRole(role);
            SamlAssertionUserImpl listener = new SamlAssertionUserImpl(loginUser);
            listener.setApplicationName(EhrApplication.getApplicationName());
            listener.setLdapConnection(LdapConnectionClient.getInstance().getLdapConnection());
            // Because getEhrSession can return an existing session, a repeat request on the same
            // HTTP session sets the user on that same EHR session.
            session.setUsr(listener);
        }
        finally {
            trans.stl().stopActPart();
        }
    }

    /**
     * EHR sessions are keyed by the HTTP session id. request.getSession() creates an HTTP session
     * if none exists, so a first request gets a new multi-servlet EHR session bound to it. A
     * creation error is rethrown as UnableToCreateEhrBaseSession carrying the original message.
     */
    private EhrSessionBase getEhrSession(
            HttpServletRequest request, 
            STL stl) throws SException
    {
        String session = request.getSession().getId();
        EhrSessionBase ehrSession = EhrApplication.getInstance().getEhrSession(session);
        // check if an ehr session has to be created for this http session
        if (ehrSession == null)   {
            // create the ehr session
            try    
            {
                ehrSession = EhrApplication.getInstance().createEhrMultiServletSession(request.getSession(), stl);
            }
            catch (Exception e)   {
                throw new SException(SExceptionInfoEHB.UnableToCreateEhrBaseSession, 
                        e.getMessage(),
                        handler().buildCfgHierarchyInfo());
            }
        }

        return ehrSession;
    }
}
