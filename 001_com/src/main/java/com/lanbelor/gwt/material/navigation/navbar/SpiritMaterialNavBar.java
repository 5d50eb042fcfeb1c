package com.lanbelor.gwt.material.navigation.navbar;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.material.navigation.navbar.resources.css.ResourceGssSpiritMaterialNavBar;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;

import gwt.material.design.client.ui.MaterialNavBar;

/**
 * This is a navigation bar styled with the spirit gss resource
 */
public class SpiritMaterialNavBar extends MaterialNavBar {
	/**
	 * Static, so the resource factory is created once and shared by all nav bars.
	 */
	protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);
	//The gss resource
	protected ResourceGssSpiritMaterialNavBar gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialNavBar().gss();
	
	/**
	 * The stylesheet is injected before its class is applied, so the class already has rules when
	 * the bar renders.
	 */
	public SpiritMaterialNavBar() {
		//Add gss styles
		gssResource.ensureInjected();
		addStyleName(gssResource.spiritMaterialNavBar());
	}
}
