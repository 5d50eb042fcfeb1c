package com.lanbelor.gwt.handler;

/**
 * Handles an action passing three parameters
 * 
 * @param <A>
 *            First parameter type passed when the action is fired
 * @param <B>
 *            Second parameter type passed when the action is fired
 * @param <C>
 *            Third parameter type passed when the action is fired
 * 
 * 
 *
 */
public interface ActionHandlerThreeTypes<A, B, C> {

	/**
	 * Executes an action
	 * 
	 * @param param1
	 *            First parameter for the action
	 * @param param2
	 *            Second parameter for the action
	 * @param param3
	 *            Third parameter for the action
	 */
	void onAction(A param1, B param2, C param3);

}
