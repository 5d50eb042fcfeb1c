/*
 * Lets the handlers of one transaction pass objects to each other by name; SusiTransactionDataImpl
 * keeps them in memory.
 */
package com.lanbelor.susi.core.service.transaction;

/**
 * The data of one transaction shared by its handlers: objects cached by name (e.g.
 * "SAMLAssertionContainer", "errorCodeList").
 */
public interface SusiTransactionData {

    Object getCachedObject(String key);

    void storeCachedObject(String key, Object value);

    Object removeCachedObject(String key);
}
