/*
 * Builds a material menu bar that can, by a constructor flag, carry an extra class for left-side
 * dropdowns.
 */
package com.lanbelor.gwt.material.menubar;

import com.lanbelor.gwt.material.menubar.resources.MaterialMenuBarTableRowResources;
import com.lanbelor.gwt.material.util.MaterialWidgetInitCssAppender;

import gwt.material.design.addins.client.menubar.MaterialMenuBar;

public class MenuBarTableRow extends MaterialMenuBar
{
	
	
	public MenuBarTableRow(boolean dropDownPositionLeft)
	{
		
		//Call super	
		super();
		
		// Only with the flag set are the current initial classes and the left-dropdown class
		// passed to MaterialWidgetInitCssAppender.appendCss, the result stored as the new initial
		// classes, and the stylesheet injected.
		if(dropDownPositionLeft)
		{
			
			//Prepare classes
			this.setInitialClasses(MaterialWidgetInitCssAppender.appendCss(this.getInitialClasses(), new String[]{MaterialMenuBarTableRowResources.INSTANCE.gss().menuBarTableRowDropDownLeft()}));
			
			//Inject CSS
			MaterialMenuBarTableRowResources.INSTANCE.gss().ensureInjected();
			
		}
		
		
	}
	
	
	
}
