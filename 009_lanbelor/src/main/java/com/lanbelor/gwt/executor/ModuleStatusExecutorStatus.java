/*
 * Enumerates the status values passed to ModuleStatusExecutorAction.doAction.
 */
package com.lanbelor.gwt.executor;

public enum ModuleStatusExecutorStatus {

    ACTIVE,
    INACTIVE,
    UNKOWN,
    HIDDEN;

}
