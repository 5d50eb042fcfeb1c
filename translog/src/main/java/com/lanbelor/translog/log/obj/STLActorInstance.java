package com.lanbelor.translog.log.obj;

/**
 * The instance of an actor (e.g. servlet or handler name) a transaction log is written for.
 */
public class STLActorInstance {

    private final String name;

    public STLActorInstance(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
