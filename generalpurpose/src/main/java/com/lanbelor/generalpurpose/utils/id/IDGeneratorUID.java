/*
 * Returns a new random UUID string on each call. The class keeps no state, so one instance can
 * serve any number of callers.
 */
package com.lanbelor.generalpurpose.utils.id;

import java.util.UUID;

/**
 * Generates unique, unguessable ids (random UUIDs from a secure random source).
 */
public class IDGeneratorUID {

    /**
     * @return a new id
     */
    public String generate() {
        return UUID.randomUUID().toString();
    }
}
