/*
 * Provides the default module icon in two forms: an SVG through the vectomatic SVGResource type,
 * read from moduleIconInfo.svg, and a PNG image resource.
 */
package com.lanbelor.gwt.resources.images.module;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

import org.vectomatic.dom.svg.ui.SVGResource;

public interface ResourceImagesModule extends ClientBundle
{	
	@Source("moduleIconInfo.svg")
	SVGResource moduleIconDefaultSvg();
	
	@Source("module_icon_default.png")
	ImageResource moduleIconDefault();
}
