/*
 * Logs the caller out of the EHR session bound to the current HTTP session and then optionally
 * redirects. The session is looked up by the container session id. When it is found, logout is
 * delegated to its SAML assertion login plugin, and any failure there falls back to destroying the
 * EHR session directly. The redirect target comes from the handler attribute redirectTarget and is
 * made absolute against the request URL when it is relative.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContextCreator;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPAccess;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPCreator;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.handler.SOAPExecutionHandler;
import com.lanbelor.translog.log.msg.STL;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogoutService 
extends SOAPExecutionHandler<SusiHttpTransactionInstance> 
{
    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans )
            throws SException 
    {
        trans.stl().debug("Start to logout");

        performLogout(trans);

        return HandlerTerminationCondition.CONTINUE;
    }    

    @SuppressWarnings("unchecked")
    private void performLogout(SusiHttpTransactionInstance trans)
            throws SException
    {
        // startPart is paired with stopActPart in the finally block, so the log part is closed on
        // every path, including thrown SExceptions.
        trans.stl().startPart(getClass(), "performLogout");

        try {
            final String applicationName = EhrApplication.getApplicationName();
            trans.stl().debug("applicationName :"+applicationName);
            // Null when no EHR session is registered for this container session; the plugin logout
            // is then skipped, but the redirect still happens.
            EhrSessionBase session = getEhrSession(trans.data().httpRq() ,trans.stl());
            if(session != null) {
                trans.stl().debug("Performing logout for session id: "+session.getSessionId());
                // Any exception from the cast, from building the connection context or from the
                // plugin logout is caught here and replaced by destroying the EHR session, so
                // errors from this block never leave performLogout.
                try {
                    ((SamlAssertionLoginEBPAccess)session.getPluginAccess(SamlAssertionLoginEBPCreator.PLUGIN_NAME)).
                    logout(EhrBasePluginConnectionContextCreator.
                            createEhrBasePluginConnectionContext(trans.data()) ,null );
                }
                catch(Exception e) {
                    EhrApplication.getInstance().destroyEhrSession(trans.data().httpRq().getSession().getId());
                }
            }

            String redirectTarget = getRedirectURL(trans);

            if(redirectTarget != null) {
                HttpServletResponse response = trans.data().httpRsp();
                // An IOException from sendRedirect is only printed below, and execute still
                // returns CONTINUE.
                response.sendRedirect(redirectTarget);
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            trans.stl().stopActPart();
        }
    }

    private String getRedirectURL(SusiHttpTransactionInstance trans) {
        String redirectTarget = handler().getAttrVal("redirectTarget" ,null);
        if(redirectTarget == null) {
            return null;
        }

        HttpServletRequest request = trans.data().httpRq();
        // Any target starting with http, including https, is used unchanged.
        if(!redirectTarget.startsWith("http")) {
            // not a full URL: prefix it with the part of the current
            // request URL that precedes the context path
            //
            String baseURL = request.getRequestURL().substring(0, request.getRequestURL().indexOf(
                    request.getContextPath()));
            if(redirectTarget.startsWith("/")) {
                redirectTarget = baseURL + redirectTarget;
            }
            else
                redirectTarget = baseURL + "/" + redirectTarget;
        }
        return redirectTarget;
    }


    private EhrSessionBase getEhrSession(HttpServletRequest request ,STL stl) 
            throws SException
    {
        String session = request.getSession().getId();
        return EhrApplication.getInstance().getEhrSession(session);
    }
}
