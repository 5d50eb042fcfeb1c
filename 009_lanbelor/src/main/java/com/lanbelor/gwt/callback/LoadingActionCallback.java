/*
 * AsyncCallback with two extra notifications for the start and the end of a loading action.
 */
package com.lanbelor.gwt.callback;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * AsyncCallback that is also told when the loading action it waits for starts and finishes.
 *
 * @param <T> result type
 */
public interface LoadingActionCallback<T> extends AsyncCallback<T> {

	public void onLoadStart();

	public void onLoadFinished();

}
