package com.lanbelor.gwt.material.navigation.sidenav;

import com.lanbelor.gwt.module.Module;

/**
 * This item is a clickable MenuItem that sets a history token
 */
public class SpiritMaterialSideNavItemLink extends SpiritMaterialSideNavItem {
	public SpiritMaterialSideNavItemLink(Module<?> module) {
		super(module);
		// Clicking sets the history token to the module id.
		setTargetHistoryToken(module.getId());
	}

}
