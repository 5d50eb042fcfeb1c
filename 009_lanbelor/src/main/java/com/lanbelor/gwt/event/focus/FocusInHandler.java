/*
 * Callback interface that event sources call with each FocusInEvent they dispatch.
 */
package com.lanbelor.gwt.event.focus;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link FocusInEvent}.
 */
public interface FocusInHandler extends EventHandler {

	void onFocusIn(FocusInEvent event);

}
