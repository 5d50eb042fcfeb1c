/*
 * Wraps a SusiBaseCacheProvider so that one transaction can read, remove and store byte arrays by
 * key. After each call it writes a trace line when an STL is present and its trace level is on.
 * The provider does all the storing. This class only adds the tracing and turns a
 * CodeSystemException thrown by put into an SException.
 */
package com.lanbelor.cache.access;

import com.lanbelor.cache.SusiBaseCacheProvider;
import com.lanbelor.cache.entry.ByteCacheEntry;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.translog.log.msg.STL;

/**
 * Access to a configured byte cache for one transaction; cache hits, misses and writes are
 * traced in the transaction log.
 */
public class ByteCacheAccess {

    /**
     * May be null; every trace step checks for null first, so the class also works without a
     * transaction log.
     */
    private final STL stl;
    private final SusiBaseCacheProvider provider;

    public ByteCacheAccess(STL stl, SusiBaseCacheProvider provider) {
        this.stl = stl;
        this.provider = provider;
    }

    /**
     * @return the cached byte[] of the key, or null when absent or expired
     */
    public Object get(String key) {
        byte[] value = provider.get(key);
        // The trace level is checked before the message is built, so no string concatenation
        // happens when tracing is off.
        if (stl != null && stl.shouldLog().trace()) {
            stl.trace("ByteCacheAccess.get: key '" + key + "' " + (value != null ? "found" : "not found"));
        }
        return value;
    }

    /**
     * Removes the entry of the key.
     */
    public void remove(String key) {
        provider.remove(key);
        if (stl != null && stl.shouldLog().trace()) {
            stl.trace("ByteCacheAccess.remove: key '" + key + "'");
        }
    }

    /**
     * Adds (or replaces) the entry.
     */
    public void add(ByteCacheEntry entry) throws SException {
        try {
            provider.put(entry);
        } catch (CodeSystemException e) {
            // Keeps the provider's message and cause under UnexpectedError; because this throws, a
            // failed add never reaches the trace below.
            throw new SException(SExceptionInfo.UnexpectedError, e.getMessage(), "SusiBaseCacheProvider", e);
        }
        // Reached only after put returned normally, so the trace line means the entry was handed
        // to the provider.
        if (stl != null && stl.shouldLog().trace()) {
            stl.trace("ByteCacheAccess.add: key '" + entry.getKey() + "'");
        }
    }
}
