/*
 * CSS resource type for the row stylesheet, naming the path it is loaded from.
 */
package com.lanbelor.gwt.material.row.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialRow extends CssResource {
    public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/row/resources/css/SpiritMaterialRow.gss";
}
