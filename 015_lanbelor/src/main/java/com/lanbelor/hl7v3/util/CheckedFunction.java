/*
 * Lets a lambda that throws checked exceptions stand where a one-argument function is expected.
 */
package com.lanbelor.hl7v3.util;

/**
 * This works like Function, but apply may throw checked exceptions.
 */
@FunctionalInterface
public interface CheckedFunction<T, R> {
    R apply(T t) throws Exception;
}
