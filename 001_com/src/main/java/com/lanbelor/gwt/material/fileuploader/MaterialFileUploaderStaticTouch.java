/*
 * Extends the add-in MaterialFileUploader; its static touch() only writes one line to the GWT log.
 */
package com.lanbelor.gwt.material.fileuploader;

import com.google.gwt.core.client.GWT;

import gwt.material.design.addins.client.fileuploader.MaterialFileUploader;

public class MaterialFileUploaderStaticTouch extends MaterialFileUploader {
    public static void touch() {
        GWT.log("MaterialFileUploaderStaticTouch");
    }
}
