/*
 * Icon-only variant of the spirit button whose look is chosen by IconButtonType. Each constructor
 * sets the icon, adds the icon-button class, then applies the type. setIconButtonType first strips
 * every type-related class, so switching types never leaves stale classes behind.
 */
package com.lanbelor.gwt.material.button;

import gwt.material.design.client.constants.IconType;

public class SpiritMaterialIconButton extends SpiritMaterialButton
{
	public enum IconButtonType { TRANSPARENT, FILLED }
	
	protected IconButtonType iconButtonType = IconButtonType.TRANSPARENT;
	
	public SpiritMaterialIconButton()
	{
		// The no-argument form falls back to the QUESTION_ANSWER icon and the TRANSPARENT look.
		this(IconType.QUESTION_ANSWER);
	}
	
	public SpiritMaterialIconButton(IconType iconType)
	{
		this(iconType, IconButtonType.TRANSPARENT);
	}
	
	public SpiritMaterialIconButton(IconType iconType, IconButtonType iconButtonType)
	{
		setIconType(iconType);
		
		addStyleName(resources.gss().spiritMaterialIconButton());
		
		setIconButtonType(iconButtonType);
	}
	
	public void setIconButtonType(IconButtonType iconButtonType)
	{
		this.iconButtonType = iconButtonType;
		getIcon().removeStyleName("themeColorB");
		removeStyleName(resources.gss().filled());
		removeStyleName(resources.gss().transparent());
		
		// TRANSPARENT re-adds the transparent class and themeColorB on the icon; FILLED, or a null
		// type, leaves the button with none of the removed classes.
		if (iconButtonType == IconButtonType.TRANSPARENT)
		{
			getIcon().addStyleName("themeColorB");
			addStyleName(resources.gss().transparent());
		}
		else if (iconButtonType == IconButtonType.FILLED)
		{
			
		}
	}
	
	public IconButtonType getIconButtonType()
	{
		return iconButtonType;
	}
}
