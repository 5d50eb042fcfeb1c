package com.lanbelor.gwt.material.navigation.sidenav;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.ui.MaterialDropDown;

import java.util.ArrayList;

/**
 * This dropdown is used to display drop-down menu content while keeping track of all {@link MenuItem} added to it for on language change
 */
public class SpiritMaterialSideNavDropDown extends MaterialDropDown {
	
	/**
	 * Holds only items passed to addMenuItem; widgets added with add() get no text updates.
	 */
	ArrayList<MenuItem> dropDownMenuItems = new ArrayList<>();
	
	public SpiritMaterialSideNavDropDown(String activator) {
		super(activator);
	}

	public SpiritMaterialSideNavDropDown(Element activatorElement) {
		super(activatorElement);
	}

	/** {@inheritDoc} */
	@Override
	public void add(Widget child) {
		super.add(child);
	}

	/**
	 * Add a menu item to the {@link MaterialDropDown}.
	 *
	 * @param menuItem to add
	 */
	public void addMenuItem(MenuItem menuItem) {
		dropDownMenuItems.add(menuItem);
		// Only items added through this method are refreshed by updateText.
		add(menuItem);
	}
	
	public void updateText() {
		// An empty list makes this a no-op.
		if(dropDownMenuItems != null && dropDownMenuItems.size() > 0) {
			for (MenuItem currentMenuItem : dropDownMenuItems) {
				currentMenuItem.updateText();
			}
		}
	}
}
