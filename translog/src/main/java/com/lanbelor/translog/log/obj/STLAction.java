package com.lanbelor.translog.log.obj;

/**
 * The action (e.g. method or request name) a transaction log records.
 */
public class STLAction {

    private final String name;

    public STLAction(String name) {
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
