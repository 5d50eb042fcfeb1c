/*
 * CSS resource type for the base material styles, naming its default stylesheet path.
 */
package com.lanbelor.gwt.material.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceCssGwtMaterialBase extends CssResource {
    public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/resources/css/GwtMaterialBase.gss";
}
