package com.lanbelor.gwt.material.table.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.table.resources.css.ResourceGssSpiritMaterialDataTable;

/**
 * Client bundle for the data table stylesheet. INSTANCE is created once through GWT.create and
 * shared by all callers.
 */
public interface SpiritMaterialDataTableResources extends ClientBundle
{
	/**
	 * The local instance of the resources
	 */
	static final SpiritMaterialDataTableResources INSTANCE = GWT.create(SpiritMaterialDataTableResources.class);
	
	/**
	 * Get the css file
	 * @return The css resource
	 */
	@Source(ResourceGssSpiritMaterialDataTable.DEFAULT_PATH_CSS)
	ResourceGssSpiritMaterialDataTable gss();
}
