/*
 * Enumerates action ids; NAVIGATE.name() is the navigation action's id.
 */
package com.lanbelor.gwt.executor;

public enum ModuleStatusExecutorActions {

    NAVIGATE,
    SUBMIT_EVDS,
    ASK_FOR_EVDS_CREATION;

}
