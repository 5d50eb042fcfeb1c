/*
 * Gives typed Java access to the file reader stylesheet: its source path as a constant, and
 * hideText() mapped to that stylesheet class.
 */
package com.lanbelor.gwt.material.filereader.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialFileReader extends CssResource {

    String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/fileuploader/resources/css/SpiritMaterialFileReader.gss";

    @ClassName("hideText")
    String hideText();
}
