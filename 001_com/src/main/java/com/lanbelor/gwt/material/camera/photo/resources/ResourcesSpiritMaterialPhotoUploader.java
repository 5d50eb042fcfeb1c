/*
 * Declares a GWT client bundle whose generated implementation, obtained through GWT.create,
 * supplies the photo uploader stylesheet through gss(). The stylesheet location comes from the
 * constant path held in the CSS resource interface.
 */
package com.lanbelor.gwt.material.camera.photo.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.camera.photo.resources.css.ResourceGssSpiritMaterialPhotoUploader;

/**
 * INSTANCE provides one shared bundle, although callers such as the camera window create their own
 * with GWT.create.
 */
public interface ResourcesSpiritMaterialPhotoUploader extends ClientBundle{

    //---------------------------------------------
    // PUBLIC VARIABLES
    //---------------------------------------------

    ResourcesSpiritMaterialPhotoUploader INSTANCE = GWT.create(ResourcesSpiritMaterialPhotoUploader.class);



    //----------------------------------------------
    // PUBLIC METHODS
    //----------------------------------------------

    @ClientBundle.Source(ResourceGssSpiritMaterialPhotoUploader.DEFAULT_GSS_PATH)
    ResourceGssSpiritMaterialPhotoUploader gss();

}

//---------------------------------------------------------
//   E N D   O F   F I L E
//---------------------------------------------------------
