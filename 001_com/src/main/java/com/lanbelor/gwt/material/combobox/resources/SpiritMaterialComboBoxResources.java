/*
 * GWT client bundle giving the combo box its stylesheet; INSTANCE is created once through
 * GWT.create, and gss() loads the file named by the CSS interface's path constant.
 */
package com.lanbelor.gwt.material.combobox.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.combobox.resources.css.ResourceGssSpiritMaterialComboBox;

public interface SpiritMaterialComboBoxResources extends ClientBundle
{
    static final SpiritMaterialComboBoxResources INSTANCE = GWT.create(SpiritMaterialComboBoxResources.class);
    
    @Source(ResourceGssSpiritMaterialComboBox.DEFAULT_PATH_CSS)
    ResourceGssSpiritMaterialComboBox gss();
}
