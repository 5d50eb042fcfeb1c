/*
 * GWT client bundle that exposes the default module icon image, with one shared instance created
 * through GWT.create and held in ACCESS.
 */
package com.lanbelor.gwt.module.resources.images;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ResourceImagesGwtModuleBase extends ClientBundle{

	static final ResourceImagesGwtModuleBase ACCESS  	= GWT.create(ResourceImagesGwtModuleBase.class);
	
	@Source("module_icon_default.png") ImageResource moduleIconDefault();
	
}
