/*
 * Base for code that needs the user's permissions. A subclass implements onAuthorizationLoad and
 * calls retrieveAuthorization. That call sends an asynchronous request and later calls
 * onAuthorizationLoad exactly once with a non-null Authorization.
 */
package com.lanbelor.gwt.authorization.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.authorization.client.rpc.AuthorizationRequestService;
import com.lanbelor.gwt.clientfactory.ClientFactory;

/**
 * Fetches the permissions of the logged-in user from the server and hands them to
 * {@link #onAuthorizationLoad(Authorization)}. When the request fails, no permission is given:
 * the handed authorization is empty and denies everything.
 */
public abstract class AuthorizationLoader {

	/**
	 * Used only to reach the shared logger when the request fails.
	 */
	private ClientFactory clientFactory = GWT.create(ClientFactory.class);

	/**
	 * Called once the permissions are there.
	 */
	public abstract void onAuthorizationLoad(Authorization authorization);

	public void retrieveAuthorization() {
		AuthorizationRequestService.Util.getInstance().requestAuthorization(new AsyncCallback<Authorization>() {

			@Override
			public void onSuccess(Authorization result) {
				// A null result is replaced by an empty map, so the subclass never gets null and
				// an empty map denies everything through its FALSE default.
				onAuthorizationLoad(result != null ? result : new Authorization());
			}

			@Override
			public void onFailure(Throwable caught) {
				clientFactory.getLogger().error("AuthorizationLoader: request failed, no permissions given", caught);
				// The failure is logged first, then the subclass is still called so it can proceed
				// with no permissions.
				onAuthorizationLoad(new Authorization());
			}
		});
	}

}
