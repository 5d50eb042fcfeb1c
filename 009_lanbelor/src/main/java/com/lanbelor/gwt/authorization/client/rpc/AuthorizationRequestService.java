/*
 * Remote service for the user's permissions. Util keeps one asynchronous proxy, created through
 * GWT.create on first use and reused afterwards.
 */
package com.lanbelor.gwt.authorization.client.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.gwt.authorization.client.Authorization;

/**
 * Asks the server for the permissions of the logged-in user.
 */
@RemoteServiceRelativePath("AuthorizationRequestService")
public interface AuthorizationRequestService extends RemoteService {

	Authorization requestAuthorization() throws Exception;

	static class Util {

		private static AuthorizationRequestServiceAsync instance;

		public static AuthorizationRequestServiceAsync getInstance() {
			// The proxy is built on the first call and the same instance is returned from then on.
			if (instance == null) {
				instance = (AuthorizationRequestServiceAsync) GWT.create(AuthorizationRequestService.class);
			}
			return instance;
		}
	}

}
