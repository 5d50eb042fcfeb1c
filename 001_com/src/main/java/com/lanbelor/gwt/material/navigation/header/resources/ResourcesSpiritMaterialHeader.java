/*
 * Bundles the header stylesheet so GWT compiles the GSS file named by the css interface's path
 * constant.
 */
package com.lanbelor.gwt.material.navigation.header.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.navigation.header.resources.css.ResourceGssSpiritMaterialHeader;

public interface ResourcesSpiritMaterialHeader extends ClientBundle {

	@Source(ResourceGssSpiritMaterialHeader.DEFAULT_PATH_CSS)
	public ResourceGssSpiritMaterialHeader gss();
}
