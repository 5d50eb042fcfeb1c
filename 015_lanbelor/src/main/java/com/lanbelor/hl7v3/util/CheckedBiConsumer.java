/*
 * Two-argument callback like BiConsumer whose accept may throw checked exceptions.
 */
package com.lanbelor.hl7v3.util;

@FunctionalInterface
public interface CheckedBiConsumer<T, S> {
    void accept(T t, S u) throws Exception;
}
