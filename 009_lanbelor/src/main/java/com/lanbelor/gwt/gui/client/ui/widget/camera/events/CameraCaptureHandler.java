/*
 * Receives each CameraCaptureEvent of the widget it is added to, through onCameraCaptureChange.
 */
package com.lanbelor.gwt.gui.client.ui.widget.camera.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link CameraCaptureEvent}.
 */
public interface CameraCaptureHandler extends EventHandler {

	void onCameraCaptureChange(CameraCaptureEvent event);

}
