/*
 * One action, identified by getId, applied to an input with properties and a status.
 */
package com.lanbelor.gwt.executor;

import java.util.HashMap;

public interface ModuleStatusExecutorAction<INPUT> {

    String getId();

    void doAction(INPUT input, HashMap<String, String> properties, ModuleStatusExecutorStatus status);
}
