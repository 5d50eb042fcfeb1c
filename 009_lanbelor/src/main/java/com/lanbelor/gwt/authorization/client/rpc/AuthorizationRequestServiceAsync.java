/*
 * Callback form of the permission request; the result arrives through the callback.
 */
package com.lanbelor.gwt.authorization.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.authorization.client.Authorization;

/**
 * Async counterpart of {@link AuthorizationRequestService}.
 */
public interface AuthorizationRequestServiceAsync {

	void requestAuthorization(AsyncCallback<Authorization> callback);

}
