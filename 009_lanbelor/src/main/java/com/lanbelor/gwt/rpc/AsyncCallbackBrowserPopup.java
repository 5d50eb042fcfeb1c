/*
 * Adds a blocking browser alert, made of the RPC action name and a fixed error text, in front of
 * the logging failure path.
 */
package com.lanbelor.gwt.rpc;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class AsyncCallbackBrowserPopup<T> extends AsyncCallbackLogging<T>
{	
	protected String errorText = "";
	
	public AsyncCallbackBrowserPopup(AsyncCallback<T> asyncCallback, String rpcAction, String errorText) {
		super(asyncCallback, rpcAction);
		this.errorText = errorText;
	}
	
	@Override
	public void onFailure(Throwable caught)
	{
		// Window.alert blocks until dismissed, so the error log and the wrapped callback run only
		// after the user closes it.
		Window.alert(rpcAction + ":\n" + errorText);
		
		super.onFailure(caught);
	}
}
