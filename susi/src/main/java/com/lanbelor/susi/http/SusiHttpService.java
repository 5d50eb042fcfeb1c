/*
 * Connects a servlet request to the service's handler chain. afterInitCS fixes the log type and
 * actor once from the configuration. process builds a log and a transaction for each request and
 * runs execute, then falls back to an error answer. Handlers reach the request and response
 * through SusiHttpTransactionData.
 */
package com.lanbelor.susi.http;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.SusiServiceImpl;
import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLActorInstance;
import com.lanbelor.translog.log.obj.STLDevice;
import com.lanbelor.translog.log.obj.STLType;
import com.lanbelor.translog.soap.STLSoap;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An inbound HTTP service of the SUSI configuration (reached through {@link SusiHttpServlet}):
 * each request runs the service's handler chain in a {@link SusiHttpTransactionInstance} whose log
 * is typed by the attributes "type" (an STLType, default Backend) and "actor" (default: the
 * service key). When the chain ends with unhandled exceptions and nothing was answered yet, the
 * answer is HTTP 500 with the error codes.
 */
public class SusiHttpService extends SusiServiceImpl {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults that apply until afterInitCS runs; process falls back to an actor built from the
     * key while stlActor is still null.
     */
    private STLType stlType = STLType.Backend;
    private STLActor stlActor = null;

    @Override
    public void afterInitCS() throws CodeSystemException {
        // The superclass runs first. An unknown type name is reported as a configuration error
        // that names the element.
        super.afterInitCS();
        String type = getAttrVal("type");
        try {
            stlType = type == null ? STLType.Backend : STLType.valueOf(type);
        } catch (IllegalArgumentException e) {
            throw new CodeSystemException("invalid attribute type='" + type + "' in " + buildCfgHierarchyInfo());
        }
        stlActor = STLActor.valueOf(getAttrVal("actor", getKey()));
    }

    /**
     * Handles one request.
     */
    public void process(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // A new log for each request, with its action taken from method and URI, e.g. "POST
        // /app/receiver".
        STLSoap stl = new STLSoap(stlType, STLDevice.SpiritEhrBase, stlActor != null ? stlActor : STLActor.valueOf(String.valueOf(getKey())),
                new STLActorInstance(String.valueOf(getKey())), new STLAction(request.getMethod() + " " + request.getRequestURI()));
        try {
            stl.addHttpRequest(request, null);
            SusiHttpTransactionInstance trans = new SusiHttpTransactionInstance(stl, new SusiHttpTransactionDataImpl(request, response));
            execute(trans);
            // The commit check matters because the servlet API throws IllegalStateException on
            // sendError after a commit. A handler that has already answered keeps its answer.
            if (trans.hasExceptions() && !trans.isExceptionsHandled() && !response.isCommitted()) {
                StringBuilder codes = new StringBuilder();
                for (SException e : trans.exceptions()) {
                    // Joins the error codes with commas; an exception without info adds an empty
                    // entry.
                    codes.append(codes.length() == 0 ? "" : ",").append(e.getInfo() == null ? "" : e.getInfo().getCode());
                }
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "processing failed: " + codes);
            }
        } finally {
            // In finally, so the log is completed even when the chain, the request logging or
            // sendError throws.
            stl.commitCatched();
        }
    }
}
