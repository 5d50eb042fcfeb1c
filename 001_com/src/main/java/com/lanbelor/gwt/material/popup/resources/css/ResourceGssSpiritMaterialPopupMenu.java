/*
 * CSS resource type for the popup-menu stylesheet; it declares no class accessors, only the path.
 */
package com.lanbelor.gwt.material.popup.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialPopupMenu extends CssResource {
    public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/popup/resources/css/SpiritMaterialPopupMenu.gss";
}
