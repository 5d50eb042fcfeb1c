/*
 * Base for actions, giving each instance a ClientFactory obtained through GWT.create.
 */
package com.lanbelor.gwt.executor;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.clientfactory.ClientFactory;

public abstract class ModuleStatusExecutorActionBase<INPUT> implements ModuleStatusExecutorAction<INPUT> {

    protected ClientFactory clientFactory = GWT.create(ClientFactory.class);
}
