/*
 * Shows the loading1 image from ResourceImagesLoading, centred horizontally as a block with auto
 * left and right margins. Two ways to hide it are offered: setVisible, which removes it from
 * layout and puts block display back when shown, and setVisibility, which uses the CSS visibility
 * property so the image keeps its space while hidden.
 */
package com.lanbelor.gwt.gui.client.widget.loading;

import com.google.gwt.user.client.ui.Image;
import com.lanbelor.gwt.resources.images.loading.ResourceImagesLoading;

public class LoadingIndicator extends Image {

	protected final String CSS_MARGIN_LEFT = "marginLeft";
	protected final String CSS_MARGIN_LEFT_VALUE = "auto";

	protected final String CSS_MARGIN_RIGHT = "marginRight";
	protected final String CSS_MARGIN_RIGHT_VALUE = "auto";

	protected final String CSS_DISPLAY = "display";
	protected final String CSS_DISPLAY_VALUE = "block";
	
	protected final String CSS_VISIBILITY = "visibility";
	protected final String CSS_VISIBILITY_VALUE_HIDDEN = "hidden";
	protected final String CSS_VISIBILITY_VALUE_VISIBILE = "visible";
	
	public LoadingIndicator(String height, String width) {
		// Auto margins only centre a block element, so the display property is set to block
		// together with both margins.
		super(ResourceImagesLoading.ACCESS.loading1());
		
		// Center the loading symbol 
		getElement().getStyle().setProperty(CSS_MARGIN_LEFT, CSS_MARGIN_LEFT_VALUE);
		getElement().getStyle().setProperty(CSS_MARGIN_RIGHT, CSS_MARGIN_RIGHT_VALUE);
		getElement().getStyle().setProperty(CSS_DISPLAY, CSS_DISPLAY_VALUE);
		
		// A null height or width leaves that dimension at the image's own size, which is how the
		// no-argument constructor behaves.
		if (height != null) {
			setHeight(height);
		}
		
		if (width != null) {
			setWidth(width);
		}
	}
	
	public LoadingIndicator() {
		this(null, null);
	}

	/**
	 * Decorate the method of the superclass and add {@link #CSS_DISPLAY}.
	 */
	@Override
	public void setVisible(boolean visible) {
		// Showing through the superclass resets the display property, so block is set again
		// afterwards to keep the auto margins centring the image.
		super.setVisible(visible);
		
		if (visible) {
			getElement().getStyle().setProperty(CSS_DISPLAY, CSS_DISPLAY_VALUE);
		}
	}
	
	/**
	 * Provide a default behavior for visibility.
	 * <p>
	 * 
	 * @param visibility
	 * 		Hide or show the widget.
	 */
	public void setVisibility(boolean visibility) {
		// Hiding sets visibility to hidden; showing clears the property instead of setting
		// visible, so an inherited value applies again.
		if (!visibility) {
			getElement().getStyle().setProperty(CSS_VISIBILITY, CSS_VISIBILITY_VALUE_HIDDEN);
		} else {
			getElement().getStyle().clearProperty(CSS_VISIBILITY);
		}
	}
	
}
