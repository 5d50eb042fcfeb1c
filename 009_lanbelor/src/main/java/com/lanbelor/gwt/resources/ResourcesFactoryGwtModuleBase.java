/*
 * Lazily creates the ResourcesGwtModuleBase bundle through GWT.create and keeps it in a static
 * field, so every factory instance, subclasses included, returns the same bundle after the first
 * call.
 */
package com.lanbelor.gwt.resources;

import com.google.gwt.core.client.GWT;

public class ResourcesFactoryGwtModuleBase 
{
	protected static ResourcesGwtModuleBase RESOURCES_GWT_MODULE_BASE = null;
	
	public ResourcesGwtModuleBase getResourcesGwtModuleBase() 
	{
		if(RESOURCES_GWT_MODULE_BASE == null) {
			RESOURCES_GWT_MODULE_BASE = createResourcesGwtModuleBase();
		}
		return RESOURCES_GWT_MODULE_BASE;
	}
	
	protected ResourcesGwtModuleBase createResourcesGwtModuleBase() {
		return GWT.create(ResourcesGwtModuleBase.class);
	}
}
