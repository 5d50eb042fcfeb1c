/*
 * Extends the logging callback so that each RPC result also raises a user notification through the
 * application's Notification implementation. The notification is raised in the hooks, after
 * logging and before the wrapped callback runs. The application must already exist with a
 * notification implementation when the callback is constructed.
 */
package com.lanbelor.gwt.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.notification.Notification;

public class AsyncCallbackNotification<T> extends AsyncCallbackLogging<T>
{	
	protected Notification notification = null;
	
	public AsyncCallbackNotification(AsyncCallback<T> asyncCallback, String rpcAction) {
		this(asyncCallback, rpcAction, false);
	}
	
	public AsyncCallbackNotification(AsyncCallback<T> asyncCallback, String rpcAction, boolean alsoLogResultObject)
	{
		super(asyncCallback, rpcAction, alsoLogResultObject);
		
		// Checked at construction, so creating this callback before the application is set up
		// fails immediately with IllegalStateException.
		if(SpiritGwtApplicationAccess.get() == null) {
			throw new IllegalStateException("The SpiritGwtApplication must be created before using this class!");
		}
		
		if(SpiritGwtApplicationAccess.get().notification() == null) {
			throw new IllegalStateException("The SpiritGwtApplication has no NotificationImplementation!");
		}
		
		// Captured once here, so a notification implementation swapped in later is not seen by
		// this callback.
		notification = SpiritGwtApplicationAccess.get().notification();
	}
	
	/**
	 * Overriding widens the hook from protected to public.
	 */
	@Override
	public void beforeCallOnFailure(Throwable caught)
	{
		String notificationSubjectText = "RPC FAILED [" + rpcAction + "]";
		notification.error(notificationSubjectText, caught);
	}
	
	@Override
	public void beforeCallOnSuccess(T result)
	{	
		// Posted for every successful call, not only for failures.
		String notificationSubjectText = "RPC SUCCESS [" + rpcAction + "]";
		String notificationText = "The RPC was successful!";
		notification.info(notificationSubjectText, notificationText);
	}
}
