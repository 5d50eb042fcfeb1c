/*
 * Decorates an AsyncCallback: each failure is logged as "RPC failed" with its throwable through
 * the logger of a ClientFactory, created once for the class by deferred binding, and then
 * forwarded. Results pass through unchanged.
 */
package com.lanbelor.gwt.rpc.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;

/**
 * Wraps a callback and writes failures to the application log before passing them on.
 *
 * @param <T> result type
 */
public class LoggingCallback<T> implements AsyncCallback<T> {

	private static final ClientFactory CLIENT_FACTORY = GWT.create(ClientFactory.class);

	private final AsyncCallback<T> callback;

	public LoggingCallback(AsyncCallback<T> callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Throwable caught) {
		// Logging comes before forwarding, so the entry is written even if the wrapped callback
		// throws.
		CLIENT_FACTORY.getLogger().error("RPC failed", caught);
		callback.onFailure(caught);
	}

	@Override
	public void onSuccess(T result) {
		callback.onSuccess(result);
	}

}
