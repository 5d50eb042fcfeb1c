package com.lanbelor.gwt.handler;

/**
 * Handles an action passing two parameters
 * 
 * @param <A>
 *            First parameter type passed when the action is fired
 * @param <B>
 *            Second parameter type passed when the action is fired
 * 
 * 
 *
 */
public interface ActionHandlerTwoTypes<A, B> {

	/**
	 * Executes an action
	 * 
	 * @param param1
	 *            First parameter for the action
	 * @param param2
	 *            Second parameter for the action
	 */
	void onAction(A param1, B param2);

}
