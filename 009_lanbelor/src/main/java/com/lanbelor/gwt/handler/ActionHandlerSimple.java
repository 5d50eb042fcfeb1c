package com.lanbelor.gwt.handler;

/**
 * Handles an action without parameter
 * 
 * 
 *
 */
public interface ActionHandlerSimple {

	/**
	 * Executes an action
	 */
	void onAction();

}
