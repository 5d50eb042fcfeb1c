/*
 * Gives the add-in's MaterialMenuBar one extra style class when it is built. The class name comes
 * from a CSS resource reached through a resources factory created by GWT deferred binding.
 */
package com.lanbelor.gwt.material.user;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;
import com.lanbelor.gwt.material.user.resources.css.ResourceGssSpiritMaterialUser;

import gwt.material.design.addins.client.menubar.MaterialMenuBar;

public class SpiritMaterialUserMenuBar extends MaterialMenuBar {

	/**
	 * Created once with GWT.create and shared by every instance.
	 */
	protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);

	/**
	 * Field initializers run before the constructor body, so this resource is set by the time the
	 * style name is added.
	 */
	ResourceGssSpiritMaterialUser gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialUser().gss();

	public SpiritMaterialUserMenuBar() {

		addStyleName(gssResource.userMenuBar());

	} // public SpiritMaterialUserMenuBar()

} // public class SpiritMaterialUserMenuBar extends MaterialMenuBar
