/*
 * Event carrying a CameraCaptureStatus; CameraCapture fires it on itself, so handlers added
 * through addCameraCaptureHandler get it via onCameraCaptureChange.
 */
package com.lanbelor.gwt.gui.client.ui.widget.camera.events;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.gwt.gui.client.ui.widget.camera.constants.CameraCaptureStatus;

/**
 * Fired by a camera capture when its state changes.
 */
public class CameraCaptureEvent extends GwtEvent<CameraCaptureHandler> {

	public static final Type<CameraCaptureHandler> TYPE = new Type<CameraCaptureHandler>();

	/**
	 * Set once per event; each state change builds a new event.
	 */
	private final CameraCaptureStatus cameraCaptureStatus;

	public CameraCaptureEvent(CameraCaptureStatus cameraCaptureStatus) {
		this.cameraCaptureStatus = cameraCaptureStatus;
	}

	public CameraCaptureStatus getCameraCaptureStatus() {
		return cameraCaptureStatus;
	}

	@Override
	public Type<CameraCaptureHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(CameraCaptureHandler handler) {
		handler.onCameraCaptureChange(this);
	}

}
