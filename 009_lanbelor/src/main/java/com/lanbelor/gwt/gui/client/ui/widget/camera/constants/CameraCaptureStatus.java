/*
 * The four states a CameraCaptureEvent reports to its handlers.
 */
package com.lanbelor.gwt.gui.client.ui.widget.camera.constants;

/**
 * State of a camera capture.
 */
public enum CameraCaptureStatus {
	STARTED, PAUSED, STOPPED, ERROR
}
