package com.lanbelor.translog.log.obj;

/**
 * Content of a transaction log taken from an object's toString() at the time it is logged.
 */
public class STLContentObjToString extends STLContent {

    private final String type;
    private final String value;

    public STLContentObjToString(Object obj, String name) {
        super(name);
        this.type = obj != null ? obj.getClass().getName() : "null";
        this.value = String.valueOf(obj);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getValue() {
        return value;
    }
}
