/*
 * Declares a GWT client bundle whose single resource, gss(), gives the file reader stylesheet
 * through the typed ResourceGssSpiritMaterialFileReader interface.
 */
package com.lanbelor.gwt.material.filereader.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.filereader.resources.css.ResourceGssSpiritMaterialFileReader;

public interface ResourcesSpiritMaterialFileReader extends ClientBundle {
    /**
     * This path is the same string held in DEFAULT_PATH_CSS.
     */
    @Source("com/lanbelor/gwt/material/fileuploader/resources/css/SpiritMaterialFileReader.gss")
    ResourceGssSpiritMaterialFileReader gss();
}
