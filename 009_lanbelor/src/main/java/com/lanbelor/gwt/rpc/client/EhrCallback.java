/*
 * Sorts an RPC failure by the text of its message into session loss, missing authorization or
 * other error. It runs the matching abstract reaction that a subclass supplies, then forwards the
 * failure to the wrapped callback if there is one. A success skips all checks and is only
 * forwarded. The branches are exclusive and tested in order, so a message that matches both a
 * session marker and the authorization marker only leads to the login.
 */
package com.lanbelor.gwt.rpc.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Wraps the callback of a call to the EHR server and handles its failures before passing them
 * on: an expired session leads to the login, a missing authorization to an "access denied"
 * message, any other failure to an error message (unless errors are ignored). The wrapped
 * callback gets the result or failure in every case.
 *
 * @param <T> result type
 */
public abstract class EhrCallback<T> implements AsyncCallback<T> {

	private final AsyncCallback<T> callback;

	private final boolean ignoreError;

	/**
	 * @param callback
	 *            Callback to pass the result or failure to, may be null
	 * @param ignoreError
	 *            true to show no error message for failures other than session and access
	 */
	public EhrCallback(AsyncCallback<T> callback, boolean ignoreError) {
		this.callback = callback;
		this.ignoreError = ignoreError;
	}

	/**
	 * The session is gone; the user has to log in again.
	 */
	public abstract void redirectToLogin();

	/**
	 * The patient's consent is needed for what was asked.
	 */
	public abstract void redirectToPatientConsent(String message);

	/**
	 * The user is not allowed to do what was asked.
	 */
	public abstract void showAccessDenied();

	/**
	 * Shows the message configured for the failure.
	 * 
	 * @return false if no message could be shown
	 */
	public abstract boolean showErrorMessageMapping(Throwable caught);

	/**
	 * Shows the failure itself.
	 */
	public abstract void showErrorMessage(Throwable caught);

	@Override
	public void onFailure(Throwable caught) {
		// A null message becomes empty, so the contains checks below cannot fail; an empty message
		// matches no marker and falls to the generic branch.
		String message = caught.getMessage() != null ? caught.getMessage() : "";
		if (isSessionTimeout(message)) {
			redirectToLogin();
		} else if (message.contains("AUTHORIZATION__")) {
			showAccessDenied();
		} else if (!ignoreError && !showErrorMessageMapping(caught)) {
			showErrorMessage(caught);
		}
		if (callback != null) {
			callback.onFailure(caught);
		}
	}

	@Override
	public void onSuccess(T result) {
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

	/**
	 * Same markers as AsyncCallbackLogging.checkErrorForSessionTimeout.
	 */
	private boolean isSessionTimeout(String message) {
		// Lower-casing makes every marker case-insensitive; e.g. "Session for ID abc does not
		// exist" matches through the pair of checks that must both hold.
		String lowerCase = message.toLowerCase();
		return lowerCase.contains("usr_validation_failed") || lowerCase.contains("user_is_null")
				|| lowerCase.contains("no user is logged in")
				|| (lowerCase.contains("session for id") && lowerCase.contains("does not exist"))
				|| lowerCase.contains("1030");
	}

}
