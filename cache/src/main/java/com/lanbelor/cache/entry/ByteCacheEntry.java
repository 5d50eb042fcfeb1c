/*
 * Pairs a key with a byte array for ByteCacheAccess.add; the array is stored as passed in, so the
 * caller's later changes to it show through getValue.
 */
package com.lanbelor.cache.entry;

/**
 * A byte array stored under a key in a cache.
 */
public class ByteCacheEntry {

    private final String key;
    private final byte[] value;

    public ByteCacheEntry(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }
}
