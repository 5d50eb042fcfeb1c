/*
 * Bundles the nav bar stylesheet for GWT and exposes its GSS through gss().
 */
package com.lanbelor.gwt.material.navigation.navbar.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.navigation.navbar.resources.css.ResourceGssSpiritMaterialNavBar;

public interface ResourcesSpiritMaterialNavBar extends ClientBundle {
	/**
	 * Static access to these resources
	 */
	public ResourcesSpiritMaterialNavBar ACCESS = GWT.create(ResourcesSpiritMaterialNavBar.class);

	/**
	 * The path constant must name a GSS file on the classpath, or the GWT compile fails.
	 */
	@Source(ResourceGssSpiritMaterialNavBar.DEFAULT_PATH_CSS)
	public ResourceGssSpiritMaterialNavBar gss();
}
