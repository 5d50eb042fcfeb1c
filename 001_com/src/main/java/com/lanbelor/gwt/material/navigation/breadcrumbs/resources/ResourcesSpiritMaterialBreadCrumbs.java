package com.lanbelor.gwt.material.navigation.breadcrumbs.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.navigation.breadcrumbs.resources.css.ResourceGssSpiritMaterialBreadCrumbs;

public interface ResourcesSpiritMaterialBreadCrumbs extends ClientBundle
{
	/** Used to access the CSS bundle. */
	public static final ResourcesSpiritMaterialBreadCrumbs ACCESS = GWT.create(ResourcesSpiritMaterialBreadCrumbs.class);

	/**
	 * Gets the CSS bundle.
	 * @return
	 *         The CSS bundle.
	 */
	@Source("com/lanbelor/gwt/material/navigation/breadcrumbs/resources/css/SpiritMaterialBreadCrumbs.gss")
	public ResourceGssSpiritMaterialBreadCrumbs gss();
}
