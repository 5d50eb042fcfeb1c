package com.lanbelor.gwt.handler;

/**
 * Handles an action passing one parameter
 * 
 * @param <T>
 *            Parameter type passed when the action is fired
 * 
 * 
 *
 */
public interface ActionHandler<T> {

	/**
	 * Executes an action
	 * 
	 * @param param
	 *            Parameter for the action
	 */
	void onAction(T param);

}
