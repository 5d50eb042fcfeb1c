/*
 * Lays out icons in groups: each run of iconThreshold icons goes into its own container Div, which
 * is added to the panel. addIcon keeps a running count and the current container, and clear
 * empties the panel and resets both.
 */
package com.lanbelor.gwt.material.misc.iconpanel;

import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.material.misc.iconpanel.resources.SpiritMaterialIconPanelResources;

import gwt.material.design.client.ui.MaterialImage;
import gwt.material.design.client.ui.html.Div;

public class SpiritMaterialIconPanel extends Div
{
	
	protected Div currentIconContainer = null;
	protected int currentNumberOfIcons = 0;
	protected int iconThreshold = 0;
	
	
	public SpiritMaterialIconPanel()
	{
		
		//Inject resources
		SpiritMaterialIconPanelResources.INSTANCE.gss().ensureInjected();
		this.addStyleName(SpiritMaterialIconPanelResources.INSTANCE.gss().iconPanel());
		
		this.iconThreshold = 3;
		
	}
	

	/**
	 * With the threshold of 3, icons one to three share a container; the fourth call sees a count
	 * of 3 and opens a new one. A null icon is neither added nor counted.
	 */
	public void addIcon(MaterialImage iconToAdd)
	{
		
		//Check for current container
		if(this.currentNumberOfIcons % this.iconThreshold == 0)
		{
			
			//Create current container
			this.currentIconContainer = new Div();
			this.currentIconContainer.addStyleName(SpiritMaterialIconPanelResources.INSTANCE.gss().iconContainer());
			
			this.add(this.currentIconContainer);
			
		}
		
		//Add icon
		if(this.currentIconContainer != null && iconToAdd != null)
		{
			
			this.currentIconContainer.add(iconToAdd);
			this.currentNumberOfIcons++;
			
		}
		
	}
	
	
	public void addIcon(ImageResource iconToAdd)
	{
		
		this.addIcon(new MaterialImage(iconToAdd));
		
	}
	
	
    @Override
    public void clear()
    {

		//Call super
    		super.clear();
    		
    		//Reset
    		this.currentNumberOfIcons = 0;
    		// With the container and count reset, the next addIcon opens a fresh container.
    		this.currentIconContainer = null;
    	
    }
    
    
}
