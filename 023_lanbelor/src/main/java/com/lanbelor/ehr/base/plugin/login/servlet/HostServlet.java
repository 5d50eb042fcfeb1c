/*
 * Servlet that answers GET by checking whether the caller already has an EHR session with a user,
 * then redirects either to the admin centre page or to the external portal. The check ties the
 * request's container session to the EHR sessions kept by EhrApplication. It takes the session id
 * to look up from a sid parameter, a JSESSIONID cookie, or the local session. Each request gets
 * its own transaction log, which is committed in a finally block whatever the outcome.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.translog.log.msg.STL;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HostServlet extends HttpServlet {

    private static final long serialVersionUID = 8856088920725847802L;

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException,
            IOException {
        // A fresh log is created per request. Commit failures in the finally block are only
        // printed, so they never replace the redirect or an exception from the try block.
        STL t = EhrApplication.newSTL("HostServlet", "doGet");
        try {
            t.debug("Starting doGet");
            // A non-null id means an EHR session holding a user was found; the id itself is used
            // here only for logging.
            String sessionId = isUserLoggedIn(req, t);
            if (sessionId != null) {
                t.debug("Found a logged-in user for session id: " + sessionId);
                // The relative target passes through encodeRedirectURL, so the container can add
                // the session id when cookies are not in use.
                resp.sendRedirect(resp.encodeRedirectURL("SpiritAdminCentre.html"));
            } else {
                t.debug("No logged-in user found");
                t.debug("Redirecting to http://portal-host.example:8181/SpiritEhrPortal");
                // Every null result from the check leads here, whatever its cause.
                resp.sendRedirect(resp.encodeRedirectURL("http://portal-host.example:8181/SpiritEhrPortal"));
            }
        } finally {
            try {
                t.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void createSpiritAdminCentreHtml(HttpServletResponse resp, STL t) {
        t.debug("Loading SpiritAdminCentre with created SpiritAdminCentre.html");
        resp.setContentType("text/html");
        resp.setCharacterEncoding("UTF-8");

        PrintWriter writer = null;
        try {
            writer = resp.getWriter();
        } catch (IOException e) {
            e.printStackTrace();
        }

        writer.append("<!doctype html>");
        writer.append("<html>");
        writer.append("<head>");
        writer.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=5,6,7,8,9,10\">");
        writer.append("<link rel=\"icon\" href=\"favicon.ico\" type=\"simg/adminS.png\" />");
        writer.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">");
        writer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"SpiritAdminCentre.css\">");
        writer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"SAdminCentreBase.css\">");
        writer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"SGwtValueSet.css\">");
        writer.append("<title>loading Spirit Admin Centre ...</title>");

        writer.append("<div id=\"loading\" style=\"text-align: center; vertical-align: middle;\">");
        writer.append("<div class=\"loading-indicator\">");
        writer.append("<img src=\"simg/blue-loading.gif\" width=\"32\" height=\"32\" style=\"text-align: center; vertical-align: middle;\"/>S p i r i t - A d m i n - C e n t r e<br/>");
        writer.append("<span id=\"loading-msg\">Loading styles and images...</span></div>");
        writer.append("</div>");

        writer.append("<script type=\"text/javascript\" language=\"javascript\" src=\"SpiritAdminCentre/SpiritAdminCentre.nocache.js\"></script>");
        writer.append("</head>");
        writer.append("<body>");
        writer.append("<iframe id=\"__gwt_historyFrame\" style=\"width:0;height:0;border:0\"></iframe>");
        writer.append("<script type=\"text/javascript\">document.getElementById('loading-msg').innerHTML = 'init M a i n - V i e w ';</script>");
        writer.append("</body>");
        writer.append("</html>");
    }

    /**
     * Returns the external session id only when the local container session is registered with
     * EhrApplication and the session found for the external id holds a user; otherwise returns
     * null. For example, if local id L is registered, the request carries sid=X, and
     * EhrApplication holds a session for X with a user, then X is returned even though it differs
     * from L.
     */
    private String isUserLoggedIn(HttpServletRequest req, STL t) {
        t.debug("Starting to check logged-in user");
        String localSessionId = req.getSession().getId();
        t.debug("Local session id: " + localSessionId);
        t.debug("Check if local session exists");
        EhrSessionBase localEhrSession = EhrApplication.getInstance().getEhrSession(localSessionId);
        // An unknown local session is invalidated so the next request starts with a fresh
        // container session, and the external lookup is skipped entirely.
        if (localEhrSession == null) {
            t.debug("Local session does not exist in EhrBase! -> invalidating it");
            req.getSession().invalidate();
            return null;
        }
        String externalSessionId = null;
        t.debug("Try to get external session id");
        // The sid parameter wins over cookies; the local id is used only when there is neither a
        // parameter nor any cookie at all.
        if (req.getParameter("sid") != null) {
            t.debug("Found url parameter -> getting external session id from parameter");
            externalSessionId = req.getParameter("sid");
        } else if (req.getCookies() != null) {
            t.debug("Found cookies");
            Cookie[] cookies = req.getCookies();
            // Only the first JSESSIONID cookie is taken. If cookies exist but none has that name,
            // externalSessionId is still null when it is looked up below.
            for (Cookie currentCookie : cookies) {
                t.debug("Checking cookie: " + currentCookie.getName());
                if (currentCookie.getName().equals("JSESSIONID")) {
                    externalSessionId = currentCookie.getValue();
                    t.debug("Found cookie 'JSESSIONID': " + externalSessionId);
                    break;
                }
            }
        } else {
            t.debug("No url parameter or cookie found -> using local session id");
            externalSessionId = localSessionId;
        }
        t.debug("Checking if external session exists: " + externalSessionId);
        EhrSessionBase foundEhrSession = EhrApplication.getInstance().getEhrSession(externalSessionId);
        if (foundEhrSession == null) {
            t.debug("No external session found for: " + externalSessionId);
            return null;
        } else {
            t.debug("Found external session for: " + externalSessionId);
        }

        // A session without a user counts as not logged in, so the caller redirects to the portal.
        if (foundEhrSession.getUsr() == null) {
            t.debug("No user found in external session: " + externalSessionId);
            return null;
        } else {
            t.debug("Found user for external session: " + externalSessionId);
            t.debug("Try to get local session");
            // This second lookup of the local session only feeds the debug log; the return value
            // does not depend on it.
            EhrSessionBase localSession = EhrApplication.getInstance().getEhrSession(localSessionId);
            if (localSession != null) {
                t.debug("Found local session with id: " + localSessionId);
            }
            return externalSessionId;
        }
    }

    private void addSessionIdVariable(PrintWriter writer, String sessionId) {
        writer.append("<script type=\"text/javascript\">");
        writer.append("var sessionId = \"" + sessionId + "\"");
        writer.append(" };");
        writer.append("</script>");
    }
}
