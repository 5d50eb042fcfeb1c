/*
 * Callback form of requestVersion, taking the same locale.
 */
package com.lanbelor.gwt.buildversion.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Async counterpart of {@link VersionRequestService}.
 */
public interface VersionRequestServiceAsync {

	void requestVersion(String locale, AsyncCallback<String[]> callback);

}
