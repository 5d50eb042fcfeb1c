/*
 * Counts the handler executions running in a session; execInt raises it before each call and
 * lowers it afterwards, so nonzero means busy.
 */
package com.lanbelor.ehr.base.plugin;

public class SHandlerExecCounter {
	private int executionCounter = 0;
	
	public synchronized boolean isExecutionInProgress(){
        return executionCounter != 0;
	}

	public int getExecutionCounter() {
		return executionCounter;
	}
	
	synchronized void increaseExecutionInProgressCounter(){
		executionCounter++;

	}
	synchronized void decreaseExecutionInProgressCounter(){
		executionCounter--;
	}
}
