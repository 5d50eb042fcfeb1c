/*
 * Runs every registered runner at once and reports a single combined result when all have called
 * back. start resets the state, stamps a new progressId, sets the counter to the runner count and
 * hands each runner a callback that has captured that id. Each callback funnels into finish.
 * finish drops results from older runs, aborts the whole run on the first failure, and otherwise
 * decrements the counter until zero. It then reports whether every runner returned true.
 */
package com.lanbelor.gwt.rpc;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.callback.LoadingActionCallback;

import java.util.ArrayList;
import java.util.List;

public class MultiRpcCallbackManager
{
	/**
	 * Number of runners of the current run that have not yet reported; it is zero when idle.
	 */
	protected int progressCounter = 0;
	/**
	 * Identifies the current run; callbacks whose captured id differs are ignored by finish.
	 */
	protected long progressId = 0;
	protected boolean success = true;
	protected List<MultiRpcCallbackRunner> runners = new ArrayList<MultiRpcCallbackRunner>(0);
	
	public MultiRpcCallbackManager() {}
	
	public void registerRunner(MultiRpcCallbackRunner runner) 
	{
		// Duplicates are skipped by equals, so a runner is run once per start.
		if(!runners.contains(runner)) {
			runners.add(runner);
		}
	}
	
	public void finish(boolean result, long callbackProgressId, LoadingActionCallback<Boolean> onFinishedCallback) {
		finish(result, callbackProgressId, onFinishedCallback, null);
	}
	
	public void finish(boolean result, long callbackProgressId, LoadingActionCallback<Boolean> onFinishedCallback, Throwable caught)
	{
		GWT.log("Try to finish");
		
		// Check if the finish-call came from a different progress -> Ignore it
		if(progressId != callbackProgressId) {
			// A result arriving after a reset or a newer start lands here.
			GWT.log("ModuleStatusExecutorContainer.tryFinish-ignore");
			return;
		}
		
		// There was a failure => finish early without finishing the other RPCs first
		if(caught != null) 
		{	
			GWT.log("There was an error -> finish early and reset to ignore other runners");
			// Reset gives the run a new id, so the remaining runners' late callbacks are ignored,
			// and the counter drops to zero, so the manager no longer counts as in progress.
			reset();
			
			if(onFinishedCallback != null) {
				onFinishedCallback.onLoadFinished();
				onFinishedCallback.onFailure(caught);
			}
			
			return;
		}
		
		if(!result) {
			success = false;
		}
				
		// Example: with 3 runners returning true, false and true, the counter goes 3, 2, 1, 0, and
		// the callback gets onSuccess(false) once.
		progressCounter--;
			
		GWT.log("progressCounter: " + progressCounter);
			
		if(progressCounter <= 0) 
		{
			GWT.log("All have finished -> finish now");

			if(onFinishedCallback != null) 
			{
				onFinishedCallback.onLoadFinished();
				onFinishedCallback.onSuccess(success);
			}
		}
		else {
			GWT.log("Still in progress -> do nothing");
		}
	}
	
	public boolean isInProgress()
	{
		// After an early failure or abort the counter is zero, so a new start proceeds even
		// without abortCurrentProgress.
		if(progressCounter != 0) {
			return true;
		}
		
		return false;
	}
	
	protected void reset()
	{
		progressId = System.currentTimeMillis();
		progressCounter = 0;
		success = true;
	}
	
	public void abort() {
		reset();
	}
	
	public void start(boolean abortCurrentProgress, final LoadingActionCallback<Boolean> onFinishedCallback)
	{
		// If we are already running something and we do not want to override it -> do nothing
		if(isInProgress() && !abortCurrentProgress){
			return;
		}
		
		reset();
		
		// The counter is set before any runner starts, so a runner that calls back synchronously
		// cannot reach zero early. With no runners nothing is called, and onFinishedCallback never
		// fires.
		progressCounter = runners.size();
		if(progressCounter > 0) 
		{	
			onFinishedCallback.onLoadStart();
						
			for(MultiRpcCallbackRunner currentRunner : runners) {			
				currentRunner.run(new AsyncCallback<Boolean>() {
					
					// Captures the id at creation, tying this callback to the run that created it.
					private long callbackProgressId = progressId;
					
					@Override
					public void onFailure(Throwable caught) {
						finish(false, callbackProgressId, onFinishedCallback, caught);
					}
					
					@Override
					public void onSuccess(Boolean result) {
						finish(result, callbackProgressId, onFinishedCallback);
					}
				});
			}
		}
	}
}
