/*
 * Groups the three image sub-bundles under one ClientBundle; GWT generates each nested bundle
 * together with ResourcesGwtModuleBase, whose images() accessor returns this one.
 */
package com.lanbelor.gwt.resources.images;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.resources.images.loading.ResourceImagesLoading;
import com.lanbelor.gwt.resources.images.loglevels.ResourceImagesLogLevels;
import com.lanbelor.gwt.resources.images.module.ResourceImagesModule;

public interface ResourceImagesGwtModuleBase extends ClientBundle
{	
	ResourceImagesModule module();
	
	ResourceImagesLogLevels logLevels();
	ResourceImagesLoading loading();
}
