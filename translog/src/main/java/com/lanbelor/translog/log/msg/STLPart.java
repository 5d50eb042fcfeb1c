package com.lanbelor.translog.log.msg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A part of a transaction log: the work of one class/method. Parts nest; the main part (no parent)
 * spans the whole transaction. A part holds its entries (messages, contents, exceptions) and its
 * child parts in the order they happened.
 */
public class STLPart {

    private final String ident;
    private final STLPart parent;
    private final long start;
    private long end = -1;
    /** entries and child parts, in order */
    private final List<Object> items = new ArrayList<Object>();

    STLPart(String ident, STLPart parent) {
        this.ident = ident;
        this.parent = parent;
        this.start = System.currentTimeMillis();
        if (parent != null) {
            parent.items.add(this);
        }
    }

    /**
     * @return the enclosing part, or null for the main part
     */
    public STLPart getParent() {
        return parent;
    }

    /**
     * @return "class.method" of the part (the action for the main part)
     */
    public String getIdent() {
        return ident;
    }

    void add(Map<String, Object> entry) {
        items.add(entry);
    }

    void stop() {
        if (end < 0) {
            end = System.currentTimeMillis();
        }
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Stops this part and every part still open inside it.
     */
    void stopAll() {
        for (Object item : items) {
            if (item instanceof STLPart) {
                ((STLPart) item).stopAll();
            }
        }
        stop();
    }

    /**
     * @return the part as a tree of maps/lists for the committed record
     */
    Map<String, Object> toRecord() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("part", ident);
        m.put("start", start);
        m.put("durationMs", (end < 0 ? System.currentTimeMillis() : end) - start);
        List<Object> list = new ArrayList<Object>(items.size());
        for (Object item : items) {
            list.add(item instanceof STLPart ? ((STLPart) item).toRecord() : item);
        }
        m.put("entries", list);
        return m;
    }
}
