package com.lanbelor.translog.log.obj;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The actor (application or service) a transaction log belongs to. Not an enum: any application
 * name is an actor, so {@link #valueOf(String)} accepts every name and returns one shared
 * instance per name.
 */
public final class STLActor {

    private static final ConcurrentMap<String, STLActor> ACTORS = new ConcurrentHashMap<String, STLActor>();

    /** the SAML receiver services */
    public static final STLActor SAMLReceiver = valueOf("SAMLReceiver");

    private final String name;

    private STLActor(String name) {
        this.name = name;
    }

    /**
     * @param name actor name; null is taken as "unknown"
     * @return the actor of that name
     */
    public static STLActor valueOf(String name) {
        String key = name != null ? name : "unknown";
        STLActor actor = ACTORS.get(key);
        if (actor == null) {
            STLActor created = new STLActor(key);
            actor = ACTORS.putIfAbsent(key, created);
            if (actor == null) {
                actor = created;
            }
        }
        return actor;
    }

    /**
     * @return the actor name
     */
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
