/*
 * Gives the header dropdown a text title. The constructor injects the user stylesheet, wraps a
 * label that first reads "Title" in a styled panel, and adds that panel to the header.
 * setHeaderText replaces the label's text.
 */
package com.lanbelor.gwt.material.user;

import com.lanbelor.gwt.material.user.resources.css.ResourceGssSpiritMaterialUser;

import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialPanel;

public class SpiritMaterialDropDownWithTextHeader extends SpiritMaterialDropDownWithHeader
{
	MaterialLabel text;
	MaterialPanel textPanel;
	
	public SpiritMaterialDropDownWithTextHeader() 
	{
		ResourceGssSpiritMaterialUser gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialUser().gss();
		gssResource.ensureInjected();
		
		textPanel = new MaterialPanel();
		text = new MaterialLabel("Title");
		textPanel.addStyleName(gssResource.dropDownHeaderTextPanel());
		textPanel.add(text);
		addHeaderContent(textPanel);
	}
	
	public void setHeaderText(String text)
	{
		this.text.setText(text);
	}
	
	/**
	 * The panel is returned so callers can add widgets under the title, as the user dropdown does
	 * with its organisation label.
	 */
	public MaterialPanel getTextPanel()
	{
		return textPanel;
	}
}
