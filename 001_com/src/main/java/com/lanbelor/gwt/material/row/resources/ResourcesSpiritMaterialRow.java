/*
 * Client bundle exposing the row stylesheet as a CSS resource, which the row widget injects when
 * constructed.
 */
package com.lanbelor.gwt.material.row.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.row.resources.css.ResourceGssSpiritMaterialRow;

public interface ResourcesSpiritMaterialRow extends ClientBundle {
    @Source("com/lanbelor/gwt/material/row/resources/css/SpiritMaterialRow.gss")
    ResourceGssSpiritMaterialRow gss();
}
