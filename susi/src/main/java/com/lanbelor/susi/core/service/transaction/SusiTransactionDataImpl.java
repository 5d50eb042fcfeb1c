/*
 * Keeps the transaction's named objects in a HashMap behind synchronized accessors, so handlers on
 * different threads see each other's entries.
 */
package com.lanbelor.susi.core.service.transaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Transaction data kept in memory (also used on its own to issue assertions outside a request).
 */
public class SusiTransactionDataImpl implements SusiTransactionData {

    private final Map<String, Object> cachedObjects = new HashMap<String, Object>();

    @Override
    public synchronized Object getCachedObject(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        return cachedObjects.get(key);
    }

    @Override
    public synchronized void storeCachedObject(String key, Object value) {
        cachedObjects.put(key, value);
    }

    @Override
    public synchronized Object removeCachedObject(String key) {
        return cachedObjects.remove(key);
    }
}
