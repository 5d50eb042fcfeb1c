/*
 * Maps the photo uploader stylesheet's class names to accessor methods. Each @ClassName method
 * returns the runtime name of the named class from the GSS file, and callers pass that name to
 * addStyleName. The styles take effect only after ensureInjected() has been called on an instance
 * of this resource.
 */
package com.lanbelor.gwt.material.camera.photo.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialPhotoUploader extends CssResource {


    //-------------------------------------------
    // PUBLIC VARIABLES
    //-------------------------------------------

    public final String DEFAULT_GSS_PATH = "com/lanbelor/gwt/material/camera/photo/resources/css/SpiritMaterialPhotoUploader.gss";



    //-------------------------------------------
    // PUBLIC METHODS
    //-------------------------------------------


    @ClassName("spiritMaterialPhotoUploader")
    String spiritMaterialPhotoUploader();

    @ClassName("labelError")
    String labelError();

    /**
     * windowCameraCapture and windowCameraCapturePanel are the classes the camera window applies
     * to itself and to its body panel.
     */
    @ClassName("windowCameraCapture")
    String windowCameraCapture();

    @ClassName("imagePhotoPreview")
    String imagePhotoPreview();

    @ClassName("labelPhotoPlaceholder")
    String labelPhotoPlaceholder();

    @ClassName("windowCameraCapturePanel")
    String windowCameraCapturePanel();
}

//-----------------------------------------------------------------------------------
//  E   N   D     O    F    F  I  L  E
//-----------------------------------------------------------------------------------
