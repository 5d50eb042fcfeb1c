/*
 * Extends AsyncCallback with a hidden flag, a display text and a beforeCall hook.
 */
package com.lanbelor.gwt.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface AsyncCallbackSpiritGwtApplication<T> extends AsyncCallback<T>
{
	boolean isHidden();
	String getText();
	
	void beforeCall();
}
