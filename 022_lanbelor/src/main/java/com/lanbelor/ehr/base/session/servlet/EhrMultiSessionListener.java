/*
 * Keeps EHR sessions in step with the container's HttpSession lifecycle. When a session is
 * created, EhrApplication builds an EhrMultiServletSession for it. When a session is destroyed, it
 * is removed from the EHR session found under its id. Both callbacks log through an STL from
 * EhrApplication.newSTL and end with commitCatched.
 */
package com.lanbelor.ehr.base.session.servlet;

import com.lanbelor.ehr.base.session.EhrActInst;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.log.msg.STL;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EhrMultiSessionListener implements HttpSessionListener {

    private static final Logger logger = LogManager.getLogger(EhrMultiSessionListener.class.getName());

    @Override
    public void sessionCreated(HttpSessionEvent se) {

        logger.info("sessionCreated: --> creating EhrMultiSevletSession");

        final STL l = EhrApplication.newSTL(EhrActInst.SessionListener, "MultiSessionCreate");
        final long start = System.currentTimeMillis();

        try {

            final String sessionId = se.getSession().getId();
            final String servletContextPath = se.getSession().getServletContext().getContextPath();

            // EhrApplication builds and registers the EhrMultiServletSession for the new
            // HttpSession.
            EhrApplication.getInstance().createEhrMultiServletSession(se.getSession(), l);

            l.info("EhrMultiSessionListener.sessionCreated: sessionId= " + sessionId + " for context '" + servletContextPath + "' in " +
                    (System.currentTimeMillis() - start));

        } catch (Exception e) {

            // Any failure during creation invalidates the new HttpSession, so it does not stay
            // alive without an EHR session.
            l.error("EhrMultiSessionListener.sessionCreated: failed: " + e.getMessage(), e);
            l.error("EhrMultiSessionListener.sessionCreated: failed -> invalidate created HTTP-Session");

            //in any case try to invalidate the created session
            se.getSession().invalidate();

        } finally {

            // The finally block commits the STL whether creation succeeded or failed.
            l.commitCatched();

        }

    }

    @Override
    public void sessionDestroyed(HttpSessionEvent se) {

        final STL l = EhrApplication.newSTL(EhrActInst.SessionListener, "MultiSessionDestroy");

        l.info("EhrMultiSessionListener.sessionDestroyed: for sessionId '" + se.getSession().getId() + "'");

        // The lookup uses the HttpSession id. The cast assumes that any session stored under that
        // id is an EhrMultiServletSession; any other type throws ClassCastException.
        EhrMultiServletSession mSession = (EhrMultiServletSession) EhrApplication.getInstance().getEhrSession(se.getSession().getId());
        if (mSession == null) {
            l.info("EhrMultiSessionListener.sessionDestroyed: with sessionId= " + se.getSession().getId() + " no session is found --> nothing to do");
        } else {
            try {
                // Removing the last HttpSession makes removeHttpSession destroy the EHR session as
                // well. A failure is only logged, so commitCatched below still runs.
                mSession.removeHttpSession(se.getSession());
            } catch (EhrException e) {
                l.error("EhrMultiSessionListener.sessionDestroyed: ERROR removing httpSession", e);
            }

        }
        l.commitCatched();

    }
}
