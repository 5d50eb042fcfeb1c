/*
 * Builds a dropdown link for one submodule from the module's SVG url as a 40px icon, its display
 * name as text and its id as history token.
 */
package com.lanbelor.gwt.material.navigation.sidenav;

import com.google.gwt.dom.client.Style;
import com.lanbelor.gwt.module.Module;

import gwt.material.design.client.ui.MaterialImage;
import gwt.material.design.client.ui.MaterialLink;

/**
 * This item is to be used as a {@link SpiritMaterialSideNavDropDown} element
 */
public class SpiritMaterialSideNavItemDropDownItem extends MaterialLink implements MenuItem {

	protected Module<?> module;

	public SpiritMaterialSideNavItemDropDownItem(Module<?> module) {
		this.module = module;
		// A null module yields an empty link with no token, and updateText then does nothing.
		if(this.module != null) {
			//Bind module's system Icon to attribute
			if(module.getIconSvg() != null) {
				MaterialImage image = new MaterialImage(module.getIconSvg().getUrl());
				image.setSize("40px", "40px");
				image.setPadding(5.0);
				image.setVerticalAlign(Style.VerticalAlign.MIDDLE);
				add(image);
			}
			
			setText(module.getDisplayName());
			//Set Target History Token
			setTargetHistoryToken(module.getId());
		}
	}
	
	@Override
	public void setModule(Module<?> module) {
		// Replacing the module rebuilds neither icon nor token; only updateText refreshes the
		// label.
		this.module = module;
	}
	
	@Override
	public Module<?> getModule() {
		return this.module;	
	}

	/**
	 * Selection is not tracked here: the setter ignores its argument and isSelected always reports
	 * false.
	 */
	@Override
	public void setSelected(boolean selected) {}

	@Override
	public boolean isSelected() {
		return false;
	}
	
	@Override
	public void updateText() {
		if(module != null) {
			setText(module.getDisplayName());
		}
	}
}
