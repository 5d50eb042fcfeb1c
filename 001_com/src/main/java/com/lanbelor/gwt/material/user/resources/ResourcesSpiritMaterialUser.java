/*
 * Declares a GWT ClientBundle whose gss() accessor yields the stylesheet at the path held in
 * ResourceGssSpiritMaterialUser.
 */
package com.lanbelor.gwt.material.user.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.user.resources.css.ResourceGssSpiritMaterialUser;

public interface ResourcesSpiritMaterialUser extends ClientBundle {

	/**
	 * The annotation needs a compile-time constant, which the interface field supplies.
	 */
	@Source(ResourceGssSpiritMaterialUser.DEFAULT_PATH_CSS)
	ResourceGssSpiritMaterialUser gss();

} // public interface ResourcesSpiritMaterialUser extends ClientBundle
