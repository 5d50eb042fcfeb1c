/*
 * Supplies one icon per log level. Each icon is a PNG resolved relative to this interface's
 * package, and GWT checks at compile time that every listed file exists.
 */
package com.lanbelor.gwt.resources.images.loglevels;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ResourceImagesLogLevels extends ClientBundle
{
	/**
	 * Static shared instance created on first use of the interface; it is separate from, and
	 * independent of, the instance reachable through ResourceImagesGwtModuleBase.
	 */
	public static final ResourceImagesLogLevels ACCESS = GWT.create(ResourceImagesLogLevels.class);
	
	@Source("icon_stl_level_alert.png")
	ImageResource logLevelAlert();
	
	@Source("icon_stl_level_critical.png")
	ImageResource logLevelCritical();
	
	@Source("icon_stl_level_debug.png")
	ImageResource logLevelDebug();
	
	@Source("icon_stl_level_emergency.png")
	ImageResource logLevelEmergency();

	@Source("icon_stl_level_error.png")
	ImageResource logLevelError();
	
	@Source("icon_stl_level_info.png")
	ImageResource logLevelInfo();
	
	/**
	 * No-level and unknown are two distinct images, so callers must choose between them.
	 */
	@Source("icon_stl_level_no_level.png")
	ImageResource logLevelNoLevel();
	
	@Source("icon_stl_level_notice.png")
	ImageResource logLevelNotice();
	
	@Source("icon_stl_level_trace.png")
	ImageResource logLevelTrace();
	
	@Source("icon_stl_level_unknown.png")
	ImageResource logLevelUnknown();

	@Source("icon_stl_level_warn.png")
	ImageResource logLevelWarn();
}
