/*
 * Link-type button with optional text and icon, built on AbstractIconButton but rendered as a
 * push-button element through createElement. Constructors either chain to the no-argument one, or
 * call a superclass constructor directly. The no-argument one injects the stylesheet and adds both
 * the link-button class and themeColorB. The direct ones add only the link-button class, so they
 * do not get themeColorB.
 */
package com.lanbelor.gwt.material.button;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.lanbelor.gwt.material.button.resources.ResourcesSpiritMaterialButton;

import gwt.material.design.client.base.AbstractIconButton;
import gwt.material.design.client.constants.ButtonType;
import gwt.material.design.client.constants.Color;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialIcon;

public class SpiritMaterialLinkButton extends AbstractIconButton
{
	protected static ResourcesSpiritMaterialButton resources = GWT.create(ResourcesSpiritMaterialButton.class);
	
	public SpiritMaterialLinkButton()
	{
		super(ButtonType.LINK);
		
		resources.gss().ensureInjected();
		
		addStyleName(resources.gss().spiritMaterialLinkButton());
		addStyleName("themeColorB");
	}
	
	public SpiritMaterialLinkButton(String text)
	{
		this();
		
		setText(text);
	}
	
	public SpiritMaterialLinkButton(String text, IconType icon)
	{
		// Chains through this(text) to the no-argument constructor, so the button starts as LINK
		// with themeColorB before the icon is set.
		this(text);
		
		setIconType(icon);
	}
	
	public SpiritMaterialLinkButton(ButtonType type)
	{
		super(type);
		
		resources.gss().ensureInjected();
		
		addStyleName(resources.gss().spiritMaterialLinkButton());
	}
	
	public SpiritMaterialLinkButton(String text, IconType icon, ButtonType type)
	{
		this(text, icon);
		
		// Replaces the LINK type set by the chained constructor once text and icon are in place.
		setType(type);
	}
	
	public SpiritMaterialLinkButton(String text, ButtonType type, MaterialIcon icon)
	{
		super(type, text, icon);
		
		resources.gss().ensureInjected();
		
		addStyleName(resources.gss().spiritMaterialLinkButton());
	}
	
	public SpiritMaterialLinkButton(String text, IconType icon, ButtonType type, Color bgColor, Color textColor)
	{
		this(text, icon, type);
		
		setBackgroundColor(bgColor);
		setTextColor(textColor);
	}

	@Override
	protected Element createElement()
	{
		// GWT's createPushButtonElement yields a button element of type "button", so clicks do not
		// submit an enclosing form.
		return Document.get().createPushButtonElement();
	}
}
