package com.lanbelor.translog.log.obj;

/**
 * String content of a transaction log.
 */
public class STLContentString extends STLContent {

    private final String value;

    public STLContentString(String value, String name) {
        super(name);
        this.value = value;
    }

    @Override
    public String getType() {
        return "string";
    }

    @Override
    public String getValue() {
        return value;
    }
}
