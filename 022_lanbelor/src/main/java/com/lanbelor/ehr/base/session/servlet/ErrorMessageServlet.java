/*
 * Serves as the error page and answers with nothing but the request's error message, as UTF-8
 * plain text. Any Accept header is ignored, and the status the container already set is left
 * unchanged.
 */
package com.lanbelor.ehr.base.session.servlet;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The web app's error page (web.xml error-page): answers a sendError(code, message) of the application's servlets
 * with the message alone as plain text, whatever the request accepts, so that a client reading the error body
 * (the CSV uploader) gets the text it was given and not the container's own HTML or JSON error answer.
 */
public class ErrorMessageServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
        // The container sets this attribute when it forwards to the error page. It holds the
        // message passed to sendError, or null.
        Object message = req.getAttribute(RequestDispatcher.ERROR_MESSAGE);
        // Set before the body is written so the charset applies to it.
        res.setContentType("text/plain; charset=UTF-8");
        // Without a message the body stays empty. The text is encoded explicitly as UTF-8,
        // matching the declared charset.
        if (message != null) {
            res.getOutputStream().write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
