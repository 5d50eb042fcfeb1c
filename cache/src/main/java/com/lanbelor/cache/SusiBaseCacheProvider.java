/*
 * Keeps byte arrays by String key in a ConcurrentHashMap, each with an absolute expiry time: the
 * time of insertion plus the configured time to live. get drops any expired entry it finds, and
 * put first sweeps out all expired entries and then stores the new one. The time to live is parsed
 * once from the configuration attribute and kept in a field.
 */
package com.lanbelor.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.lanbelor.cache.entry.ByteCacheEntry;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.generalpurpose.utils.SUtil;

/**
 * Configured in-memory cache (element "SusiBaseCacheProvider"): entries live for the configured
 * "timeToLive" (a duration as read by SUtil.toMillis, default 1h) and are dropped when read after
 * that or when the cache is cleaned on the next add.
 */
public class SusiBaseCacheProvider extends CI {

    private static final long serialVersionUID = 1L;

    /** default time to live of an entry */
    public static final String DEFAULT_TIME_TO_LIVE = "1h";

    static {
        // Registers the class with the code system model when the class is initialized; calling
        // the empty init() is enough to trigger that.
        COBClassModel.instance().addClassDef("SusiBaseCacheProvider", SusiBaseCacheProvider.class,
                "In-memory cache; attribute timeToLive (e.g. 30m, 8h; default 1h)");
    }

    public static void init() {
        // NOP
    }

    /**
     * The field is transient, so it is null after deserialization, and store() recreates it.
     */
    private transient Map<String, Stored> store = new ConcurrentHashMap<String, Stored>();
    /**
     * -1 means not yet parsed; the first timeToLive() call replaces it with the value in
     * milliseconds.
     */
    private long timeToLive = -1;

    /** an entry with the time it expires */
    private static final class Stored {
        final byte[] value;
        final long expires;

        Stored(byte[] value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    @Override
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
        // Parsing here makes an invalid timeToLive fail during initialization instead of on the
        // first put.
        timeToLive();
    }

    /**
     * @return the time to live of an entry in milliseconds
     */
    public long timeToLive() throws CodeSystemException {
        if (timeToLive < 0) {
            try {
                timeToLive = SUtil.toMillis(getAttrVal("timeToLive", DEFAULT_TIME_TO_LIVE));
            } catch (Exception e) {
                throw new CodeSystemException("SusiBaseCacheProvider: invalid timeToLive", e);
            }
        }
        return timeToLive;
    }

    /**
     * Synchronized so that two threads which both find store null do not each create a separate
     * map.
     */
    private synchronized Map<String, Stored> store() {
        if (store == null) {
            store = new ConcurrentHashMap<String, Stored>();
        }
        return store;
    }

    /**
     * @return the value stored under the key, or null when there is none or it expired
     */
    public byte[] get(String key) {
        Stored s = store().get(key);
        if (s == null) {
            return null;
        }
        // An entry counts as expired at its expiry instant itself: with a 1h lifetime, an entry
        // put at 1000 ms is gone for reads at 3601000 ms.
        if (s.expires <= System.currentTimeMillis()) {
            // The two-argument remove deletes the entry only if it is still this one, so a newer
            // value stored under the same key in the meantime survives.
            store().remove(key, s);
            return null;
        }
        return s.value;
    }

    /**
     * Stores the entry for the time to live, replacing an entry with the same key; expired entries
     * are dropped.
     */
    public void put(ByteCacheEntry entry) throws CodeSystemException {
        long now = System.currentTimeMillis();
        // Every put scans all entries; the ConcurrentHashMap iterator allows removal while other
        // threads write.
        for (Iterator<Stored> it = store().values().iterator(); it.hasNext();) {
            if (it.next().expires <= now) {
                it.remove();
            }
        }
        store().put(entry.getKey(), new Stored(entry.getValue(), now + timeToLive()));
    }

    /**
     * Removes the entry with the key.
     */
    public void remove(String key) {
        store().remove(key);
    }
}
