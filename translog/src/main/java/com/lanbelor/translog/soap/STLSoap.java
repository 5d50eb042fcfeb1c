package com.lanbelor.translog.soap;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLActorInstance;
import com.lanbelor.translog.log.obj.STLContent;
import com.lanbelor.translog.log.obj.STLDevice;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.log.obj.STLType;

/**
 * Transaction log for server work (SOAP/HTTP services and handlers): an {@link STL} that can be
 * re-classified once the called service is known and that records the HTTP request.
 */
public class STLSoap extends STL {

    /** property that, set to "true", makes {@link #reInit} keep the current classification */
    public static final String PROP_AVOID_REINIT = "avoidReInit";

    public STLSoap(STLType type, STLDevice device, STLActor actor, STLActorInstance actorInstance, STLAction action) {
        super(type, device, actor, actorInstance, action);
    }

    /**
     * Re-classifies the log; a null argument keeps the current value. Does nothing when the
     * property "avoidReInit" is "true".
     *
     * @param props properties to add, or null
     */
    public synchronized void reInit(STLType type, STLDevice device, STLActor actor, STLActorInstance actorInstance,
            STLAction action, Map<String, Object> props) {
        if ("true".equals(String.valueOf(getProp(PROP_AVOID_REINIT)))) {
            return;
        }
        if (type != null) {
            this.type = type;
        }
        if (device != null) {
            this.device = device;
        }
        if (actor != null) {
            this.actor = actor;
        }
        if (actorInstance != null) {
            this.actorInstance = actorInstance;
        }
        if (action != null) {
            this.action = action;
        }
        if (props != null) {
            for (Map.Entry<String, Object> e : props.entrySet()) {
                addProp(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Records the HTTP request (method, URL, query, remote address, user agent, requested session id)
     * as properties, and its body as request content when given.
     *
     * @param body the request body, or null
     */
    public void addHttpRequest(HttpServletRequest req, STLContent body) {
        if (req != null) {
            addProp("httpMethod", req.getMethod());
            addProp("httpUrl", String.valueOf(req.getRequestURL()));
            if (req.getQueryString() != null) {
                addProp("httpQuery", req.getQueryString());
            }
            addProp("httpRemoteAddr", req.getRemoteAddr());
            if (req.getHeader("User-Agent") != null) {
                addProp("httpUserAgent", req.getHeader("User-Agent"));
            }
            if (req.getRequestedSessionId() != null) {
                addProp("httpSessionId", req.getRequestedSessionId());
            }
        }
        if (body != null) {
            addContent(STLLevel.INFO, body);
        }
    }
}
