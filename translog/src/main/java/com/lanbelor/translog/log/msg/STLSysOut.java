package com.lanbelor.translog.log.msg;

import java.util.Map;

import com.lanbelor.translog.log.obj.STLLevel;

/**
 * Console transaction log (tests, main methods, fall-backs): keeps every level, prints each entry
 * to System.out as it is added and prints the committed record there too.
 */
public class STLSysOut extends STL {

    public STLSysOut() {
        super(null, null, null, null, null);
    }

    @Override
    protected boolean isEnabled(STLLevel level) {
        return true;
    }

    @Override
    protected void onEntry(STLLevel level, Map<String, Object> entry) {
        print(level, entry);
    }

    @Override
    protected void writeRecord(STLLevel level, String json) {
        System.out.println("STL COMMIT " + json);
    }

    /**
     * Prints one entry to System.out.
     */
    public static void print(STLLevel level, Map<String, Object> entry) {
        Object text = entry.get("msg");
        if (text == null && entry.get("content") != null) {
            text = entry.get("content");
        }
        if (text == null) {
            text = entry.get("stackTrace");
        }
        System.out.println("STL " + level + " " + text);
    }
}
