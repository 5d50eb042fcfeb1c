package com.lanbelor.gwt.material.user;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;
import com.lanbelor.gwt.material.user.resources.css.ResourceGssSpiritMaterialUser;

import gwt.material.design.client.constants.HideOn;
import gwt.material.design.client.ui.MaterialDropDown;
import gwt.material.design.client.ui.MaterialPanel;

public class SpiritMaterialDropDownWithHeader extends MaterialDropDown
{
	protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);
	protected MaterialPanel headerPanel;
	protected SpiritMaterialDropDownWithHeaderType dropDownWithHeaderType;
	/**
	 * Instance initialiser that runs before the constructor body, so the stylesheet is available
	 * when the constructor injects it.
	 */
	ResourceGssSpiritMaterialUser gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialUser().gss();
	
	public SpiritMaterialDropDownWithHeader()
	{
		gssResource.ensureInjected();
		headerPanel = new MaterialPanel();
		headerPanel.addStyleName(gssResource.dropDownHeader());
		// Added in the constructor, so the header comes before any items added later.
		add(headerPanel, getElement());
	}
	
	public void addHeaderContent(Widget widgetToAdd)
	{
		headerPanel.add(widgetToAdd);
	}
	
	public void setDropDownWithHeaderType(SpiritMaterialDropDownWithHeaderType type)
	{
		dropDownWithHeaderType = type;
		// Both hide rules are reset first, so switching to another type does not keep the previous
		// type's hiding.
		headerPanel.setHideOn(HideOn.NONE);
		headerPanel.removeStyleName(gssResource.dontDisplay());
		
		// A null type leaves the header shown on all screen sizes, the same as TYPE3.
		if(dropDownWithHeaderType == SpiritMaterialDropDownWithHeaderType.TYPE1)
		{
			headerPanel.setHideOn(HideOn.HIDE_ON_MED_UP);
		}
		else if(dropDownWithHeaderType == SpiritMaterialDropDownWithHeaderType.TYPE2)
		{
			headerPanel.addStyleName(gssResource.dontDisplay());
		}
		else if(dropDownWithHeaderType == SpiritMaterialDropDownWithHeaderType.TYPE3)
		{
			// TYPE3 leaves the header shown on all screen sizes
		}
	}
	
	/**
	 * This enum is responsible to provide the type of dropdown to be used:
	 * \n TYPE1: the header is hidden on medium and larger displays
	 * \n TYPE2: the header is not displayed
	 * \n TYPE3: the header is always shown
	 */
	public enum SpiritMaterialDropDownWithHeaderType 
	{
		TYPE1,
		TYPE2,
		TYPE3;
	}
}
