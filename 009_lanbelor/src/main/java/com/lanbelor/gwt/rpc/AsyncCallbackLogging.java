/*
 * Decorates an AsyncCallback by logging every RPC outcome before forwarding it to the wrapped
 * callback. A failure first records whether the error looks like a lost session, then logs it,
 * then runs the beforeCallOnFailure hook, and finally delegates. A success logs an info line, and
 * optionally the result at debug level, then runs beforeCallOnSuccess and delegates. Subclasses
 * plug into the two hooks, and they see the session flag already set.
 */
package com.lanbelor.gwt.rpc;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;

public class AsyncCallbackLogging<T> implements AsyncCallback<T>
{	
	/**
	 * These three are field initializers, so every new callback asks GWT.create for a
	 * ClientFactory and takes its event bus and logger at construction time.
	 */
	protected ClientFactory clientFactory = GWT.create(ClientFactory.class);
	protected EventBus eventBus = clientFactory.getEventBus();
	protected SpiritGwtLogger logger = clientFactory.getLogger();	
	
	protected AsyncCallback<T> asyncCallback = null;
	protected String rpcAction = "";
	protected boolean alsoLogResultObject = false;
	
	/**
	 * Overwritten on each failure and never reset on success.
	 */
	protected boolean isSessionTimeoutError = false;
	
	public AsyncCallbackLogging(AsyncCallback<T> asyncCallback, String rpcAction) {
		this(asyncCallback, rpcAction, false);
	}
	
	public AsyncCallbackLogging(AsyncCallback<T> asyncCallback, String rpcAction, boolean alsoLogResultObject)
	{
		// Rejected here so that the unconditional delegation in onFailure and onSuccess cannot hit
		// a null callback.
		if(asyncCallback == null) {
			throw new IllegalArgumentException("Given AsyncCallback to create AsyncCallbackLogging is NULL!");
		}
		
		this.asyncCallback = asyncCallback;
		this.rpcAction = rpcAction;
		this.alsoLogResultObject = alsoLogResultObject;
	}
	
	@Override
	public void onFailure(Throwable caught)
	{
		// Computed before the hook runs, so beforeCallOnFailure in a subclass can read
		// isSessionTimeoutError().
		isSessionTimeoutError = checkErrorForSessionTimeout(caught);
		
		String logText = "RPC FAILED [" + rpcAction + "]";	
		logger.error(logText, caught);
		
		// Order matters: log, then the hook, then delegate. A hook that throws stops the wrapped
		// callback from ever being called.
		beforeCallOnFailure(caught);
		
		asyncCallback.onFailure(caught);
	}
	
	@Override
	public void onSuccess(T result)
	{
		String logText = "RPC SUCCESS [" + rpcAction + "]";
		logger.info(logText);
		
		// Off by default; only the three-argument constructor can enable it.
		if(alsoLogResultObject) {
			logger.debug("RPC RESULT: ", result);
		}
		
		beforeCallOnSuccess(result);
		
		asyncCallback.onSuccess(result);
	}
	
	protected void beforeCallOnSuccess(T result)
	{
		//For subclasses
	}
	
	protected void beforeCallOnFailure(Throwable caught)
	{
		//For subclasses
	}
	
	public AsyncCallback<T> getAsyncCallback()
	{
		return asyncCallback;
	}
	
	protected boolean isSessionTimeoutError() 
	{
		return isSessionTimeoutError;
	}
	
	protected boolean checkErrorForSessionTimeout(Throwable caught)
	{
		// A null throwable or a null message is treated as no session timeout.
		if(caught != null)
		{
			String exceptionMessage = caught.getMessage();
			if(exceptionMessage != null)
			{
				// Both sides are lower-cased, so matching ignores case. For example, "Session for
				// ID 7 DOES NOT EXIST" matches the paired check below.
				exceptionMessage = exceptionMessage.toLowerCase();
				
				if(exceptionMessage.contains("USR_VALIDATION_FAILED".toLowerCase())) {
					return true;
				}
				
				if(exceptionMessage.contains("USER_IS_NULL".toLowerCase())) {
					return true;
				}
				
				if(exceptionMessage.contains("No User is logged in".toLowerCase())) {
					return true;
				}
				
				if(exceptionMessage.contains("Session for id".toLowerCase())
					&& exceptionMessage.toLowerCase().contains("does not exist")) {
					return true;
				}
				
				// This matches any message that contains the digits 1030 anywhere in it.
				if(exceptionMessage.contains("1030")) {
					return true;
				}
			}
		}
		
		return false;
	}
}
