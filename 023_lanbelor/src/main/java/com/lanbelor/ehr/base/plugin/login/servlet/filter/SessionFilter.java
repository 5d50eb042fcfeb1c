/*
 * For each request, gets or creates the HTTP session, sets its inactivity timeout to the
 * configured value, and finds the EHR base session stored under the HTTP session id. If none
 * exists, it creates one and registers it. When that base session has no user identity assertion
 * and the HTTP session holds an "IdentityAssertion" string, it logs in through the SAML assertion
 * login plugin. It then attaches any additional assertions found in "assertionType:" attributes.
 * Failure to create the session ends the request with an error status, while failures during login
 * are only logged and the request continues down the chain.
 */
package com.lanbelor.ehr.base.plugin.login.servlet.filter;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContextCreator;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPAccess;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPCreator;
import com.lanbelor.ehr.base.plugin.login.data.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.session.servlet.EhrMultiServletSession;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.soap.STLSoapSysOut;
import com.lanbelor.xml.reader.XmlReader;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Ensures an ehr base session exists for each http session and performs the
 * identity assertion login when an assertion is stored in the http session.
 */
public class SessionFilter implements Filter{
    private static final Logger logger = LogManager.getLogger(SessionFilter.class.getName());

    /**
     * Holds -1 until getSessionTimeoutSeconds first resolves the configured timeout, then caches
     * the result for this filter instance.
     */
    private int sessionTimeoutSeconds = -1;

    /**
     * @see Filter#init(FilterConfig) 
     */
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    /**
     * @see Filter#destroy()
     */
    public void destroy() {

    }

    public void  doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpSession httpSession = ((HttpServletRequest)request).getSession(true);
        if (httpSession != null) {
            logger.debug("SessionFilter httpSessionId: " + httpSession.getId());
            logger.debug("httpSession.isNew " + httpSession.isNew());
            // check if ehrBaseSession exist
            EhrSessionBase baseSession = EhrApplication.getInstance().getEhrSession(httpSession.getId());
            // Comparing on every request means any session whose timeout differs from the
            // configured value, such as a newly created one with the container default, is
            // corrected once; the else branch only logs timing details.
            if(httpSession.getMaxInactiveInterval() != getSessionTimeoutSeconds()){
                httpSession.setMaxInactiveInterval(getSessionTimeoutSeconds());
            }else{
                logger.debug("httpSession.getCreationTime " + new Date(httpSession.getCreationTime()));
                logger.debug("httpSession.getMaxInactiveInterval " + httpSession.getMaxInactiveInterval());

                logger.debug("httpSession.getLastAccessedTime " + new Date(httpSession.getLastAccessedTime()));
            }

            logger.debug("SessionFilter ehrBaseSession exist: " + (baseSession != null) );

            if(baseSession != null) {
                logger.debug("SessionFilter ehrBaseSession has user: " + (baseSession.getUsr() != null && baseSession.getUsr().getIdentityAssertion() != null ));
            } else {
                logger.debug("SessionFilter create ehrBaseSession");
                // create ehrBaseSession
                try {
                    // The new base session wraps the HTTP session, and registering it lets later
                    // requests with the same session id find it instead of creating another.
                    baseSession = new EhrMultiServletSession(httpSession);
                    EhrApplication.getInstance().addEhrSession(baseSession);
                } catch (EhrException exc) {
                    exc.printStackTrace();
                    logger.error("Session creation failed!" , exc);
                    ((HttpServletResponse)response).sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, exc.getExceptionCode().getAction());
                    // An EhrException keeps the HTTP session and answers 503 with the action of
                    // the exception code; returning skips the rest of the chain.
                    return;
                } catch (CodeSystemException e) {
                    // A CodeSystemException invalidates the HTTP session before answering 500, so
                    // the next request starts with a fresh session.
                    httpSession.invalidate();
                    e.printStackTrace();
                    logger.error("Session creation failed!" , e);
                    ((HttpServletResponse)response).sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
                    return;
                }
            }
            // Login is attempted only while the user or its identity assertion is missing, so once
            // a login succeeds later requests skip this block; any exception here is logged and
            // swallowed, and the request still reaches the chain.
            try {
                // check IdentityAssertion login
                if(baseSession.getUsr() == null || baseSession.getUsr().getIdentityAssertion() == null ) {
                    logger.debug("SessionFilter IdentityAssertion exist for httpSession: " + (httpSession.getAttribute("IdentityAssertion") != null));
                    //IdentityAssertion exist, make the login
                    if(httpSession.getAttribute("IdentityAssertion") != null) {
                        // init the login Request
                        IdentityAssertionLoginRequest loginRq = new IdentityAssertionLoginRequest((String)httpSession.getAttribute("IdentityAssertion"));
                        logger.debug("SessionFilter call SamlAssertionLoginEBPAccess loginIdentityAssertion");
                        // The plugin is looked up by name on the base session and cast, so the
                        // plugin registered under PLUGIN_NAME must be a
                        // SamlAssertionLoginEBPAccess.
                        SamlAssertionLoginEBPAccess pluginAccess = (SamlAssertionLoginEBPAccess)baseSession.getPluginAccess(SamlAssertionLoginEBPCreator.PLUGIN_NAME);
                        // The login receives a connection context built from this request and a
                        // new log output object.
                        pluginAccess.loginIdentityAssertion( loginRq, EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext((HttpServletRequest)request), new STLSoapSysOut());// make login
                        //add all additionalAssertions
                        SAMLAssertionContainer assertionContainer = new SAMLAssertionContainer();
                        // Attributes named "assertionType:<type>" hold Base64-encoded XML of
                        // additional SAML assertions, and each one is parsed into the container with its type.
                        if(httpSession.getAttributeNames() != null){
                            for(Enumeration en = httpSession.getAttributeNames(); en.hasMoreElements();){
                                String name = (String)en.nextElement();
                                if(name.startsWith("assertionType:")){
                                    String value = (String)httpSession.getAttribute(name);
                                    // Stripping the prefix gives the assertion type; for example
                                    // "assertionType:foo" yields "foo".
                                    String type = name.replace("assertionType:", "");
                                    logger.debug("SessionFilter add additional Assertion: " + type);
                                    // The attribute value is Base64-decoded to bytes and parsed as
                                    // XML, and the document's root element is used as the
                                    // assertion.
                                    Element assertionElement = (new XmlReader()).read(Base64.decodeBase64(value)).getDocumentElement();
                                    WrappedSAMLAssertion samlAssertion = new WrappedSAMLAssertion( type, assertionElement, new STLSoapSysOut());
                                    assertionContainer.add(samlAssertion);
                                }
                            }
                        }
                        // Replaces the user's container; when no "assertionType:" attributes
                        // exist, the user gets an empty container.
                        baseSession.getUsr().setSAMLAssertionContainer( assertionContainer );
                    }
                }

            }  catch (Exception exc) {
                exc.printStackTrace();
                logger.error("Session creation failed!" , exc);
            }
        }
        // Carry on with request
        chain.doFilter(request, response);
    }

    /**
     * Starts from 600 seconds (10 minutes) and overwrites it with the configured minutes times 60,
     * so 30 minutes becomes 1800 seconds. If reading the configuration throws, 600 stays in place,
     * and the value is cached either way.
     */
    private int getSessionTimeoutSeconds() {
        if(sessionTimeoutSeconds == -1){
            sessionTimeoutSeconds = 10*60;
            try {
                sessionTimeoutSeconds = EhrApplication.getInstance().getEhrApplicationCfg().getSessionTimeoutMin()*60;
            } catch (CodeSystemException e) {
                e.printStackTrace();
                logger.fatal("",e);
            }
            logger.info("session timeout seconds " + sessionTimeoutSeconds);
        }

        return sessionTimeoutSeconds;
    }



}
