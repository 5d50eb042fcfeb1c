/*
 * Contract for an executor with an id and a display name that runs on an input with string
 * properties, reports its RESULT through an AsyncCallback, and looks up actions by id.
 */
package com.lanbelor.gwt.executor;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;

public interface ModuleStatusExecutor<INPUT, RESULT> {

    String getId();

    void execute(INPUT input, HashMap<String, String> properties, AsyncCallback<RESULT> onFinishedCallback);

    String getDisplayName();

    void setDisplayName(String displayName);

    ModuleStatusExecutorAction<INPUT> getAction(String id);
}
