/*
 * Bundles the window stylesheet and loads it from the path held in
 * ResourceGssSpiritMaterialWindow.DEFAULT_PATH_CSS.
 */
package com.lanbelor.gwt.material.window.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.window.resources.css.ResourceGssSpiritMaterialWindow;

public interface ResourcesSpiritMaterialWindow extends ClientBundle {
    @Source(ResourceGssSpiritMaterialWindow.DEFAULT_PATH_CSS)
    public ResourceGssSpiritMaterialWindow gss();
}
