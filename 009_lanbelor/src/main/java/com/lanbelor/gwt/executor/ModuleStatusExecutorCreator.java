/*
 * Hands out an executor of type T asynchronously through a CallbackCreateAsync, identified by
 * getId.
 */
package com.lanbelor.gwt.executor;

import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;

public interface ModuleStatusExecutorCreator<T extends ModuleStatusExecutor> {

    String getId();

    void createAsync(CallbackCreateAsync<T> callback);
}
