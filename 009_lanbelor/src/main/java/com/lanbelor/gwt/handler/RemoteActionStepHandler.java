package com.lanbelor.gwt.handler;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Handles a remote execution step
 * 
 * 
 *
 */
public interface RemoteActionStepHandler {

	/**
	 * Executes a remote step
	 * 
	 * @param asyncCallback
	 *            Callback to be notified when the remote execution is finished
	 */
	void execute(AsyncCallback<Boolean> asyncCallback);

}
