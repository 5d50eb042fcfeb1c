package com.lanbelor.gwt.gui.client.ui.widget.camera;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.ui.widget.camera.constants.CameraCaptureStatus;
import com.lanbelor.gwt.gui.client.ui.widget.camera.constants.CameraFacingMode;
import com.lanbelor.gwt.gui.client.ui.widget.camera.events.CameraCaptureEvent;
import com.lanbelor.gwt.gui.client.ui.widget.camera.events.CameraCaptureHandler;

/**
 * Shows the live picture of a camera (browser getUserMedia) in a video element and takes still
 * pictures of it. The camera is released when the widget is detached.
 */
public class CameraCapture extends Widget {

	private CameraFacingMode facingMode = CameraFacingMode.FRONT;

	private boolean playOnLoad = true;

	/**
	 * The MediaStream of the camera while it is started.
	 */
	private JavaScriptObject stream = null;

	/**
	 * True while the browser is asked for the camera.
	 */
	private boolean starting = false;

	public CameraCapture() {
		setElement(Document.get().createVideoElement());
		getElement().setAttribute("autoplay", "");
		getElement().setAttribute("playsinline", "");
		getElement().setAttribute("muted", "");
	}

	/**
	 * @return true if the browser can give access to a camera
	 */
	public static native boolean isSupported() /*-{
		return !!($wnd.navigator.mediaDevices && $wnd.navigator.mediaDevices.getUserMedia);
	}-*/;

	/**
	 * @param facingMode
	 *            Camera to use from the next start on
	 */
	public void setFacingMode(CameraFacingMode facingMode) {
		this.facingMode = facingMode;
	}

	/**
	 * @param playOnLoad
	 *            true to start the camera when the widget is attached
	 */
	public void setPlayOnLoad(boolean playOnLoad) {
		this.playOnLoad = playOnLoad;
	}

	public HandlerRegistration addCameraCaptureHandler(CameraCaptureHandler handler) {
		return addHandler(handler, CameraCaptureEvent.TYPE);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		if (playOnLoad) {
			play();
		}
	}

	@Override
	protected void onUnload() {
		stop();
		super.onUnload();
	}

	/**
	 * Starts the camera (asking the user the first time) or resumes the paused picture.
	 */
	public void play() {
		if (stream == null) {
			if (!starting) {
				starting = true;
				start(facingMode.getValue());
			}
		} else {
			resume();
			fireStatus(CameraCaptureStatus.STARTED);
		}
	}

	/**
	 * Freezes the picture; the camera stays on.
	 */
	public void pause() {
		pauseVideo();
		fireStatus(CameraCaptureStatus.PAUSED);
	}

	/**
	 * Turns the camera off.
	 */
	public void stop() {
		if (stream != null) {
			stopStream(stream);
			stream = null;
			fireStatus(CameraCaptureStatus.STOPPED);
		}
	}

	/**
	 * @return the current picture as PNG data URL, null if the camera shows nothing yet
	 */
	public native String captureToDataURL() /*-{
		var video = this.@com.google.gwt.user.client.ui.UIObject::getElement()();
		if (!video.videoWidth || !video.videoHeight) {
			return null;
		}
		var canvas = $doc.createElement("canvas");
		canvas.width = video.videoWidth;
		canvas.height = video.videoHeight;
		canvas.getContext("2d").drawImage(video, 0, 0, canvas.width, canvas.height);
		return canvas.toDataURL("image/png");
	}-*/;

	private void onStarted(JavaScriptObject startedStream) {
		starting = false;
		stream = startedStream;
		fireStatus(CameraCaptureStatus.STARTED);
		// detached while the browser asked for the camera: it is turned off again
		if (!isAttached()) {
			stop();
		}
	}

	private void onFailed() {
		starting = false;
		fireStatus(CameraCaptureStatus.ERROR);
	}

	private void fireStatus(CameraCaptureStatus status) {
		fireEvent(new CameraCaptureEvent(status));
	}

	private native void start(String facing) /*-{
		var self = this;
		var video = this.@com.google.gwt.user.client.ui.UIObject::getElement()();
		$wnd.navigator.mediaDevices.getUserMedia({ video: { facingMode: facing }, audio: false }).then(
			$entry(function(mediaStream) {
				video.srcObject = mediaStream;
				video.play();
				self.@com.lanbelor.gwt.gui.client.ui.widget.camera.CameraCapture::onStarted(Lcom/google/gwt/core/client/JavaScriptObject;)(mediaStream);
			}),
			$entry(function(error) {
				self.@com.lanbelor.gwt.gui.client.ui.widget.camera.CameraCapture::onFailed()();
			}));
	}-*/;

	private native void resume() /*-{
		this.@com.google.gwt.user.client.ui.UIObject::getElement()().play();
	}-*/;

	private native void pauseVideo() /*-{
		this.@com.google.gwt.user.client.ui.UIObject::getElement()().pause();
	}-*/;

	private native void stopStream(JavaScriptObject mediaStream) /*-{
		mediaStream.getTracks().forEach(function(track) {
			track.stop();
		});
		this.@com.google.gwt.user.client.ui.UIObject::getElement()().srcObject = null;
	}-*/;

}
