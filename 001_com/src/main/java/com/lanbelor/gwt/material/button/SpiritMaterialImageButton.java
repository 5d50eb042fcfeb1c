/*
 * Link-style button that shows one MaterialImage and swaps its source between a normal and a
 * disabled URL. Both URL setters and setEnabled funnel into setImageUrlDependingOnEnabledState,
 * which picks the URL from the current enabled flag. The image therefore follows the state
 * whatever order those calls happen in. A non-empty disabled URL also tags the button with the
 * hasDisabledStyle class.
 */
package com.lanbelor.gwt.material.button;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.lanbelor.gwt.material.button.resources.ResourcesSpiritMaterialButton;

import gwt.material.design.client.constants.ButtonType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialImage;

public class SpiritMaterialImageButton extends MaterialButton
{
	protected static ResourcesSpiritMaterialButton resources = GWT.create(ResourcesSpiritMaterialButton.class);
	
	protected MaterialImage image;
	protected String imageUrl;
	protected String imageDisabledUrl;
	
	public SpiritMaterialImageButton()
	{
		this(null);
	}
	
	public SpiritMaterialImageButton(String imageUrl)
	{
		this(imageUrl, null);
	}
	
	public SpiritMaterialImageButton(String imageUrl, String imageDisabledUrl)
	{
		super(ButtonType.LINK);
		
		resources.gss().ensureInjected();
		
		addStyleName(resources.gss().spiritMaterialImageButton());
		getElement().getStyle().setDisplay(Style.Display.INLINE_BLOCK);
		
		image = new MaterialImage();
		// The image must exist before the setters below, because
		// setImageUrlDependingOnEnabledState writes to it.
		add(image);
		
		setImageUrl(imageUrl);
		setImageDisabledUrl(imageDisabledUrl);
	}
	
	public MaterialImage getImage()
	{
		return image;
	}
	
	public void setImageUrl(String imageUrl)
	{
		// Null or empty URLs are ignored and the previous URL is kept; passing the URL already
		// stored skips a redundant reload.
		if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.equals(this.imageUrl))
		{
			this.imageUrl = imageUrl;
			setImageUrlDependingOnEnabledState();
		}
	}
	
	public void setImageDisabledUrl(String imageDisabledUrl)
	{
		this.imageDisabledUrl = imageDisabledUrl;
		
		if (imageDisabledUrl != null && !imageDisabledUrl.isEmpty())
		{
			addStyleName(resources.gss().hasDisabledStyle());
		}
		else
		{
			removeStyleName(resources.gss().hasDisabledStyle());
		}
		
		setImageUrlDependingOnEnabledState();
	}
	
	/**
	 * When disabled with no usable disabled URL (null or ""), it falls back to the normal URL, so
	 * the image never goes blank merely because the button is disabled.
	 */
	protected void setImageUrlDependingOnEnabledState()
	{
		if (isEnabled())
		{
			image.setUrl(imageUrl);
		}
		else if (imageDisabledUrl != null && !imageDisabledUrl.isEmpty())
		{
			image.setUrl(imageDisabledUrl);
		}
		else
		{
			image.setUrl(imageUrl);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		// The superclass is updated first so that isEnabled() inside the refresh already reports
		// the new state.
		super.setEnabled(enabled);
		
		setImageUrlDependingOnEnabledState();
	}
}
