/*
 * Performs one request per instance. connect creates the connection and keeps it in a field, where
 * the caller may adjust it; process then writes the body, reads the status and the whole answer,
 * and checks the status. Calling process without connect first opens a POST. Request and response
 * bodies are copied into the log only when logContent is set and debug logging is on.
 */
package com.lanbelor.susi.http;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.SSLConfigType;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLContentByteArray;
import com.lanbelor.translog.log.obj.STLLevel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * Outbound HTTP(S) call to an endpoint (URL and TLS client settings of a WSE): {@link #connect}
 * opens the connection (the caller may set headers), {@link #process} sends the body and checks
 * the status against the success codes (default: any 2xx).
 */
public class SusiHttpClient {

    /** the request methods */
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    private final WSE wse;
    private final STL stl;
    private final String actionName;
    private final Set<String> successCodes;
    private final boolean logContent;
    /**
     * Shared by connect and process; null until the first connect.
     */
    private HttpURLConnection connection = null;

    /**
     * @param successCodes the status codes counted as success, null for any 2xx
     * @param logContent whether request and response bodies go into the log (debug)
     */
    public SusiHttpClient(WSE wse, STL stl, String actionName, Set<String> successCodes, boolean logContent) {
        this.wse = wse;
        this.stl = stl;
        this.actionName = actionName;
        this.successCodes = successCodes;
        this.logContent = logContent;
    }

    /**
     * Opens the connection with the method (TLS context of the WSE for https).
     */
    public HttpURLConnection connect(HttpMethod method) throws SException {
        try {
            connection = (HttpURLConnection) new URL(wse.url()).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(wse.sslConfig(SSLConfigType.Client).getSocketFactory());
            }
            connection.setRequestMethod(method.name());
            connection.setDoInput(true);
            stl.debug(actionName + ": " + method + " " + wse.url());
            return connection;
        } catch (Exception e) {
            // Any failure, including building the TLS context, becomes an SException tagged with
            // the WSE's configuration key.
            throw new SException(SExceptionInfo.UnexpectedError, actionName + ": unable to connect to " + wse.url() + ": " + e.getMessage(), String.valueOf(wse.cfgKey()), e);
        }
    }

    /**
     * Sends the body (none when null), reads the answer and returns its body.
     *
     * @throws SException when the status is no success code
     */
    public byte[] process(byte[] body) throws SException {
        try {
            if (connection == null) {
                connect(HttpMethod.POST);
            }
            if (body != null) {
                // Output must be enabled before getOutputStream. With a null body nothing is
                // written, and the request goes out when the response code is read.
                connection.setDoOutput(true);
                if (logContent && stl.shouldLog().debug()) {
                    stl.addContent(STLLevel.DEBUG, new STLContentByteArray(body, actionName + " request"));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // For a status of 400 and above the body comes from the error stream, which may be
            // null and then reads as an empty answer.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] answer = readAll(in);
            stl.debug(actionName + ": status " + status + " from " + wse.url());
            if (logContent && answer.length > 0 && stl.shouldLog().debug()) {
                stl.addContent(STLLevel.DEBUG, new STLContentByteArray(answer, actionName + " response"));
            }
            // Configured codes are matched as strings. With successCodes {"200","201"} a 204
            // fails; with null any status from 200 to 299 passes.
            boolean ok = successCodes == null ? status >= 200 && status < 300 : successCodes.contains(String.valueOf(status));
            if (!ok) {
                // The status and, with logContent, the body are logged before this check, so a
                // rejected response can still be inspected in the log.
                throw new SException(SExceptionInfo.UnexpectedError, actionName + ": unexpected HTTP status " + status + " from " + wse.url(), String.valueOf(wse.cfgKey()));
            }
            return answer;
        } catch (IOException e) {
            // Only IOException is wrapped here; an SException from connect or from the status
            // check passes through unchanged.
            throw new SException(SExceptionInfo.UnexpectedError, actionName + ": " + e.getMessage(), String.valueOf(wse.cfgKey()), e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        // The try-with-resources closes the stream after reading, and a read result of 0 or -1
        // ends the loop.
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
