/*
 * Maps each request to a service object at request time. An unknown key, or an object of another
 * type, is logged and answered with 404; otherwise the service handles the request itself.
 */
package com.lanbelor.susi.http;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.susi.core.SUSICfgAccess;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Dispatches HTTP requests to a {@link SusiHttpService} of the SUSI configuration. The
 * configuration is the code system named by init-param (else context-param) "SUSI_CS"; the
 * service is the object whose key is init-param "service", else the last segment of the servlet
 * path (e.g. "/SAMLReceiver" → "SAMLReceiver"). The service is looked up per request so a reloaded
 * configuration takes effect.
 */
public class SusiHttpServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // The servlet's own init-param takes precedence over the context-wide one.
        String cs = getInitParameter("SUSI_CS");
        if (cs == null) {
            cs = getServletContext().getInitParameter("SUSI_CS");
        }
        String key = getInitParameter("service");
        if (key == null) {
            String path = req.getServletPath();
            // lastIndexOf returns -1 when there is no slash, so the whole path is used; "/a/b"
            // gives "b".
            key = path.substring(path.lastIndexOf('/') + 1);
        }
        SusiHttpService service;
        try {
            Object o = new SUSICfgAccess(cs).cs().filter().findObject(key, true);
            // An object of the wrong type goes through the same CodeSystemException path as a
            // failed lookup, so both end in the 404 answer.
            if (!(o instanceof SusiHttpService)) {
                throw new CodeSystemException("'" + key + "' is no SusiHttpService");
            }
            service = (SusiHttpService) o;
        } catch (CodeSystemException e) {
            log("no SUSI http service '" + key + "' in '" + cs + "': " + e.getMessage());
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, "no service '" + key + "'");
            return;
        }
        service.process(req, resp);
    }
}
