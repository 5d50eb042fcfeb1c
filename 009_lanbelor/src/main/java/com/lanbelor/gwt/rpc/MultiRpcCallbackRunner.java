/*
 * Unit of work for MultiRpcCallbackManager; each call it makes to the callback counts as one
 * finished runner.
 */
package com.lanbelor.gwt.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract class MultiRpcCallbackRunner
{
	public abstract void run(AsyncCallback<Boolean> callback);
}
