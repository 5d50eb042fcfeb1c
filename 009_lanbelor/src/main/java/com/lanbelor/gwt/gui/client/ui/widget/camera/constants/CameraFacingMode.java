/*
 * Maps each camera choice to the facingMode string passed to getUserMedia; CameraCapture reads
 * getValue when it starts a stream.
 */
package com.lanbelor.gwt.gui.client.ui.widget.camera.constants;

/**
 * Which camera to ask the browser for (getUserMedia "facingMode").
 */
public enum CameraFacingMode {

	/**
	 * The camera facing the user.
	 */
	FRONT("user"),

	/**
	 * The camera facing away from the user.
	 */
	REAR("environment");

	/**
	 * Passed unchanged into the getUserMedia video constraints.
	 */
	private final String value;

	private CameraFacingMode(String value) {
		this.value = value;
	}

	/**
	 * @return the value getUserMedia takes
	 */
	public String getValue() {
		return value;
	}

}
