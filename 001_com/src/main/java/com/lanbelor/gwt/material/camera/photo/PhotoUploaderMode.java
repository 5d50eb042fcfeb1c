package com.lanbelor.gwt.material.camera.photo;

public enum PhotoUploaderMode
{
	/**
	 * DEFAULT enables both camera capture and file upload.
	 */
	DEFAULT,
	FILE_READER_ONLY, // only upload from the storage
	CAMERA_CAPTURE_ONLY // only upload from the camera capture
}
