package com.lanbelor.gwt.material.table.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.table.resources.css.ResourceGssSpiritMaterialDataPager;

/**
 * Client bundle for the pager stylesheet. INSTANCE is created once through GWT.create and shared
 * by all callers.
 */
public interface SpiritMaterialDataPagerResources extends ClientBundle
{
	/**
	 * The local instance of the resources
	 */
	static final SpiritMaterialDataPagerResources INSTANCE = GWT.create(SpiritMaterialDataPagerResources.class);
	
	/**
	 * Get the css file
	 * @return The css resource
	 */
	@Source(ResourceGssSpiritMaterialDataPager.DEFAULT_PATH_CSS)
	ResourceGssSpiritMaterialDataPager gss();
}
