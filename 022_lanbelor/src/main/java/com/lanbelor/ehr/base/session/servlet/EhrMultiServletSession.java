/*
 * Ties one EHR session to one or more HttpSession objects that share the same session id, keeping
 * them in a map keyed by each HttpSession's hashCode as a string. addHttpSession checks the id and
 * rejects a hash already stored. removeHttpSession drops one entry and, once the map is empty,
 * asks EhrApplication to destroy the whole EHR session. destroy invalidates every held HttpSession
 * before calling the base destroy. validateSession finds the stored HttpSession for a request; on
 * a new session it records request attributes in the base session, and on later requests it throws
 * a SECURITY EhrException at the first attribute that differs.
 */
package com.lanbelor.ehr.base.session.servlet;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.log.msg.STL;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EhrMultiServletSession extends EhrSessionBase {

    /**
     * Key is String.valueOf(httpSession.hashCode()), for example "12345". addHttpSession,
     * removeHttpSession and destroy change the map only inside synchronized (mapHttpSessions);
     * size() and validateSession read it without that lock.
     */
    private final HashMap<String, HttpSession> mapHttpSessions = new HashMap();
    private static final Logger logger = LogManager.getLogger(EhrMultiServletSession.class.getName());

    /**
     * Last session passed to addHttpSession. It is assigned before the id and duplicate checks
     * run, so it also holds a session whose add then threw. removeHttpSession does not reset it.
     */
    private HttpSession httpSession = null;

    public EhrMultiServletSession(final HttpSession httpSession) throws EhrException, CodeSystemException {
        // The base session takes the first HttpSession's id, and addHttpSession compares every
        // added session's id against getSessionId().
        super(httpSession.getId());

        addHttpSession(httpSession);

    }

    public HttpSession getHttpSession() {
        return this.httpSession;
    }

    public void addHttpSession(HttpSession httpSession) throws EhrException {

        this.httpSession = httpSession;
        final String sessionInfo =
            "EhrBaseSession.ID: " + getSessionId() +
            ", ServletSession.ID: " + httpSession.getId() +
            ", Session.hash: " + httpSession.hashCode() +
            ", CTX.Name: " + httpSession.getServletContext().getServletContextName();

        logger.info("addHttpSession: try to handle - " + sessionInfo + ", old mapHttpSessions.size: " + mapHttpSessions.size());

        // The id check is skipped when getSessionId() is null; otherwise a session with any other
        // id is refused with SESSION_MISMATCH before the map is touched.
        if (getSessionId() != null && !(httpSession.getId().equals(getSessionId())))
            throw new EhrException(new EhrExceptionCode("SESSION_MISMATCH", "SESSION_MISMATCH"), "different httpSessionId found already stored: " + getSessionId() + " / new: " + httpSession.getId());

        // The containsKey test and the put run under one lock, so two threads cannot both add the
        // same hash. Two distinct session objects with equal hashCode values also collide here and
        // the second is refused.
        synchronized (mapHttpSessions) {
            if (mapHttpSessions.containsKey(httpSession.hashCode() + ""))
                throw new EhrException(new EhrExceptionCode("SESSION_ALREADY_EXISTS", "SESSION_ALREADY_EXISTS"), "session with hash (" + httpSession.hashCode() + ") already added");

            this.mapHttpSessions.put(httpSession.hashCode() + "", httpSession);
        }

        logger.info("addHttpSession: " + sessionInfo + "' to EhrMultiSevletSession --> now holding '" + mapHttpSessions.size() + "' HttpSessions");


    }

    /**
     * Removes by hash key and returns the removed session, or null if that hash was not held.
     */
    public HttpSession removeHttpSession(HttpSession httpSession) throws EhrException {

        if (httpSession == null)
            throw new EhrException(new EhrExceptionCode("SESSION_IS_NULL", "SESSION_IS_NULL"), "removeHttpSession, httpSession == null");

        HttpSession o;
        logger.info("removeHttpSession: with sessionId= " + httpSession.getId() + ", hash= " + httpSession.hashCode());
        synchronized (mapHttpSessions) {

            o = mapHttpSessions.remove(httpSession.hashCode() + "");
            logger.info("removeHttpSession: now holding '" + mapHttpSessions.size() + "' HttpSessions");
            // The empty check runs after every removal, including one that removed nothing.
            // Removing an unknown session from an already empty map therefore also destroys the
            // EHR session. destroyEhrSession is called while the map lock is still held.
            if (mapHttpSessions.size() == 0) {
                logger.info("removeHttpSession: no more HttpSessions left --> destroy EhrSession with sessionId= " + getSessionId());
                EhrApplication.getInstance().destroyEhrSession(getSessionId(), false);
            } else {
                logger.info("removeHttpSession: now holding '" + mapHttpSessions.size() + "' HttpSessions" + " --> NOT destroy EhrSession with sessionId= " + getSessionId());
            }

        }

        return o;
    }

    public int size() {
        return mapHttpSessions.size();
    }

    @Override
    protected void destroy() {

        logger.info("destroy: EhrMultiServletSession with sessionId= " + getSessionId() + ", holding '" + mapHttpSessions.size() + "' HttpSessions");
        logger.info("destroy: invalidating all HttpSession ...");

        synchronized (mapHttpSessions) {

            // iterate over a copy of the keys, entries are removed while looping
            Iterator<String> it = ((HashMap<String, HttpSession>) mapHttpSessions.clone()).keySet().iterator();
            while (it.hasNext()) {

                // Keys come from the clone, but each value is read from the live map, which still
                // holds it because only the current key is removed per pass.
                HttpSession httpSession = mapHttpSessions.get(it.next());
                // A null id is taken to mean the session is already invalidated, so invalidate is
                // not called on it.
                if (httpSession.getId() != null) {
                    logger.info("destroy: invalidate httpSession with sessionId= " + httpSession.getId() + ", hash= " + httpSession.hashCode());
                    // An exception from invalidate is only logged, so the loop goes on and the
                    // remaining sessions are still invalidated and removed.
                    try {
                        httpSession.invalidate();
                    } catch (Exception t) {
                        logger.error("destroy: Exception caught", t);
                    }
                } else {
                    logger.info("destroy: do NOT invalidate httpSession with hash= " + httpSession.hashCode() + " since it is already invalidated");

                }

                mapHttpSessions.remove(httpSession.hashCode() + "");
                logger.info("destroy: remove from mapHttpSessions, hash= " + httpSession.hashCode() + " --> now holding '" + mapHttpSessions.size() + "' HttpSessions");

            }
        }

        // The base destroy runs only after the map has been emptied.
        super.destroy();

    }

    /**
     * obj must be an HttpServletRequest or the casts throw ClassCastException. getSession()
     * creates a session when the request has none; that session is not in the map, so the lookup
     * below fails with a plain Exception.
     */
    public void validateSession(final Object obj, final String allowedCookieTags, final STL t) throws Exception {

        final ServletRequest req = (ServletRequest) obj;

        final HttpSession httpSession = ((HttpServletRequest) req).getSession();
        t.trace("EhrMultiSevletSession -> validateSession with ID: " + httpSession.getId());

        // This lookup is by hash only, so it matches the exact HttpSession object that
        // addHttpSession stored.
        HttpSession storedHttpSession = mapHttpSessions.get(httpSession.hashCode() + "");
        if (storedHttpSession == null)
            throw new Exception("validateSession, storedHttpSession is null for hash: " + httpSession.hashCode() + ", and ID: " + httpSession.getId());

        validateSession(obj, allowedCookieTags, t, this, storedHttpSession);

    }

    /**
     * Compares the current request against values stored in sessionBase, in a fixed order: session
     * id, server info, remote address, remote host, protocol, scheme, server port. The first
     * difference throws an EhrException with code SECURITY. The remote port is stored on init but
     * never compared.
     */
    private void validateSession(final Object obj, final String allowedCookieTags, final STL t,
                                 final EhrSessionBase sessionBase, final HttpSession myHttpSession) throws EhrException {

        final ServletRequest req = (ServletRequest) obj;

        t.trace("EhrMultiSevletSession.validateSession: ------------------ START ------------------------");
        final long start = System.currentTimeMillis();


        try {

            String reqSessionId, httpSessionId, reqServerInfo, reqRemAddr, reqRemHost, reqProto, reqScheme, reqServerPort;

            HttpSession httpSession = ((HttpServletRequest) req).getSession();
            if ((httpSession == null) || (myHttpSession == null))
                throw new EhrException(EhrExceptionCode.SECURITY, "EhrMultiSevletSession.validateSession.Session_null");

            // On the first request of a new session nothing is compared. The attributes are
            // recorded together with a new cookie UID, and the method returns; later requests are
            // checked against these values.
            if (httpSession.isNew()) {
                t.trace("EhrMultiSevletSession.validateSession: Session is new, doing Init and quit Validation");
                sessionBase.setServerInfo(httpSession.getServletContext().getServerInfo());
                sessionBase.setRemAddr(req.getRemoteAddr());
                sessionBase.setRemHost(req.getRemoteHost());
                sessionBase.setRemPort(req.getRemotePort() + "");
                sessionBase.setProtocol(req.getProtocol());
                sessionBase.setScheme(req.getScheme());
                sessionBase.setServerPort(req.getServerPort() + "");
                sessionBase.setNewCookieUID();
                t.trace("EhrMultiSevletSession.validateSession: after Init \n" + sessionBase.toString());

                t.trace("EhrMultiSevletSession.validateSession: SUCCESS");
                return;
            } else {
                t.trace("EhrMultiSevletSession.validateSession: stored SessionID= " + sessionBase.getSessionId());
                reqSessionId = ((HttpServletRequest) req).getRequestedSessionId();
                httpSessionId = httpSession.getId();
                t.trace("EhrMultiSevletSession.validateSession:  found RequestedSessionID= " + reqSessionId);
                t.trace("EhrMultiSevletSession.validateSession:  found HttpSessionID= " + httpSessionId);
                // Both the id the client sent and the container's session id must equal the stored
                // id. A request that sent no session id makes reqSessionId null, and calling
                // equals on it throws NullPointerException.
                if ((reqSessionId.equals(sessionBase.getSessionId()) == false)
                        || (httpSessionId.equals(sessionBase.getSessionId()) == false))
                    throw new EhrException(EhrExceptionCode.SECURITY, "EhrMultiSevletSession.validateSession.SessionID_Missmatch");
            }

            t.trace("EhrMultiSevletSession.validateSession: stored ServerInfo= " + sessionBase.getServerInfo());
            reqServerInfo = httpSession.getServletContext().getServerInfo();
            t.trace("EhrMultiSevletSession.validateSession:  found ServerInfo= " + reqServerInfo);
            if (reqServerInfo.equals(sessionBase.getServerInfo()) == false)
                throw new EhrException(EhrExceptionCode.SECURITY, "EhrMultiSevletSession.validateSession.ServerInfo_Mismatch");

            t.trace("EhrMultiSevletSession.validateSession: stored RemoteAddr= " + sessionBase.getRemAddr());
            reqRemAddr = req.getRemoteAddr();
            t.trace("EhrMultiSevletSession.validateSession:  found RemoteAddr= " + reqRemAddr);
            if (reqRemAddr.equals(sessionBase.getRemAddr()) == false)
                throw new EhrException(EhrExceptionCode.SECURITY, "EhrMultiSevletSession.validateSession.RemoteAddr_Mismatch");

            t.trace("EhrMultiSevletSession.validateSession: stored RemHost= " + sessionBase.getRemHost());
            reqRemHost = req.getRemoteHost();
            t.trace("EhrMultiSevletSession.validateSession:  found RemHost= " + reqRemHost);
            if (reqRemHost.equals(sessionBase.getRemHost()) == false)
                throw new EhrException(EhrExceptionCode.SECURITY, "EhrMultiSevletSession.validateSession.RemoteHost_Mismatch");

            t.trace("EhrMultiSevletSession.validateSession: stored Protocol= " + sessionBase.getProtocol());
            // Appending "" turns a null protocol into "null", so equals cannot fail on null here.
            // Ports become strings the same way: a request on port 8443 gives "8443", which must
            // equal the stored "8443".
            reqProto = req.getProtocol() + "";
            t.trace("EhrMultiSevletSession.validateSession:  found Protocol= " + reqProto);
            if (reqProto.equals(sessionBase.getProtocol()) == false)
                throw new EhrException(EhrExceptionCode.SECURITY, "EhrMultiSevletSession.validateSession.Protocol_Mismatch");

            t.trace("EhrMultiSevletSession.validateSession: stored Scheme= " + sessionBase.getScheme());
            reqScheme = req.getScheme() + "";
            t.trace("EhrMultiSevletSession.validateSession:  found Scheme= " + reqScheme);
            if (reqScheme.equals(sessionBase.getScheme()) == false)
                throw new EhrException(EhrExceptionCode.SECURITY, "EhrMultiSevletSession.validateSession.Scheme_Mismatch");

            t.trace("EhrMultiSevletSession.validateSession: stored ServerPort= " + sessionBase.getServerPort());
            reqServerPort = req.getServerPort() + "";
            t.trace("EhrMultiSevletSession.validateSession:  found ServerPort= " + reqServerPort);
            if (reqServerPort.equals(sessionBase.getServerPort()) == false)
                throw new EhrException(EhrExceptionCode.SECURITY, "EhrMultiSevletSession.validateSession.ServerPort_Mismatch");

            t.trace("EhrMultiSevletSession.validateSession: SUCCESS");

        } finally {
            // Runs on success and on every exception, logging the elapsed milliseconds.
            t.trace("EhrMultiSevletSession.validateSession: ------------------ DONE in " + (System.currentTimeMillis() - start) + " ------------------------");
        }

    }


}
