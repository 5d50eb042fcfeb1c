/*
 * Icon panel that adds a status class on top of the base panel class and keeps the same grouping
 * of icons.
 */
package com.lanbelor.gwt.material.misc.iconpanel;

import com.lanbelor.gwt.material.misc.iconpanel.resources.SpiritMaterialIconPanelResources;

public class SpiritMaterialStatusIconPanel extends SpiritMaterialIconPanel
{

	
	public SpiritMaterialStatusIconPanel()
	{
		
		//Call super
		super();
		
		//Add style
		this.addStyleName(SpiritMaterialIconPanelResources.INSTANCE.gss().statusIconPanel());
		
	}
	
	
	
}
