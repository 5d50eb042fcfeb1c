/*
 * GWT resource bundle binding the popup-menu GSS stylesheet at the path constant of its CSS
 * interface.
 */
package com.lanbelor.gwt.material.popup.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.popup.resources.css.ResourceGssSpiritMaterialPopupMenu;

public interface ResourcesSpiritMaterialPopupMenu extends ClientBundle {
    @Source(ResourceGssSpiritMaterialPopupMenu.DEFAULT_PATH_CSS)
    ResourceGssSpiritMaterialPopupMenu gss();
}
