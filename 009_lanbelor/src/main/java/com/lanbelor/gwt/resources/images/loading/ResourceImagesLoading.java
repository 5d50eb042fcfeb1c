/*
 * Bundles three animated GIFs used as loading indicators.
 */
package com.lanbelor.gwt.resources.images.loading;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ResourceImagesLoading extends ClientBundle
{
	/**
	 * Created once when the interface is initialized, giving callers a shared bundle without going
	 * through ResourcesGwtModuleBase.
	 */
	public static final ResourceImagesLoading ACCESS = GWT.create(ResourceImagesLoading.class);
	
	@Source("loading1.gif")
	ImageResource loading1();
	
	@Source("loading2.gif")
	ImageResource loading2();
	
	@Source("loading3.gif")
	ImageResource loading3();
}
