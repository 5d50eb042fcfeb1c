/*
 * Callback for an object created after a code fragment loads. Loading start and finish are
 * reported first, then either the created object or the failure.
 */
package com.lanbelor.gwt.codesplit.client.asynccreation;

/**
 * Callback of an object created behind a code split point (GWT.runAsync): told when the code
 * fragment starts and ends loading, and then either given the created object or the failure.
 *
 * @param <T> type of the created object
 */
public interface CallbackCreateAsync<T> {

	public void onLoadStart();

	public void onLoadFinished();

	public void onCreated(T created);

	public void onCreateFailed(Throwable reason);

}
