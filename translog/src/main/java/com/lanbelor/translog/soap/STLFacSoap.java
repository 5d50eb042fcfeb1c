package com.lanbelor.translog.soap;

import java.util.Map;

import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLActorInstance;
import com.lanbelor.translog.log.obj.STLCurrentThreadPolicy;
import com.lanbelor.translog.log.obj.STLDevice;
import com.lanbelor.translog.log.obj.STLType;

/**
 * Factory of {@link STLSoap} logs sharing one classification (type, device, actor, actor instance);
 * each {@link #instantiate(STLAction)} creates a new log for an action.
 */
public class STLFacSoap {

    private final STLType type;
    private final STLDevice device;
    private final STLActor actor;
    private final STLActorInstance actorInstance;
    private final Map<String, Object> props;
    private final STLCurrentThreadPolicy threadPolicy;

    /**
     * @param props        properties every new log starts with, or null
     * @param threadPolicy whether new logs are bound to the current thread
     */
    public STLFacSoap(STLType type, STLDevice device, STLActor actor, STLActorInstance actorInstance,
            Map<String, Object> props, STLCurrentThreadPolicy threadPolicy) {
        this.type = type;
        this.device = device;
        this.actor = actor;
        this.actorInstance = actorInstance;
        this.props = props;
        this.threadPolicy = threadPolicy;
    }

    /**
     * @return a new log (an {@link STLSoap}) for the action
     */
    public STL instantiate(STLAction action) {
        STLSoap stl = new STLSoap(type, device, actor, actorInstance, action);
        if (props != null) {
            for (Map.Entry<String, Object> e : props.entrySet()) {
                stl.addProp(e.getKey(), e.getValue());
            }
        }
        return stl;
    }

    /**
     * @return the thread policy of the logs created
     */
    public STLCurrentThreadPolicy getThreadPolicy() {
        return threadPolicy;
    }
}
