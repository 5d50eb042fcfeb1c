package com.lanbelor.gwt.material.navigation.sidenav;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.material.navigation.sidenav.resources.css.ResourceGssSpiritMaterialSideNav;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;
import com.lanbelor.gwt.module.Module;

import gwt.material.design.client.js.Window;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialSideNav;

import java.util.HashMap;

/**
 * This is a side navigation container, which holds multiple {@link MenuItem}
 */
public class SpiritMaterialSideNav extends MaterialSideNav {
	// The GWTMaterial base factory
	protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);
	// The gss resource
	protected ResourceGssSpiritMaterialSideNav gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialSideNav().gss();

	// HandlerRegister for Resize
	protected HandlerRegistration pushResizeHandler;
	//Has this initialized to show content, or hidden via media query
	protected boolean alreadySmall = false;

	//HashMap that stores Menu Items
	protected HashMap<String, IsWidget> menuItemMap = new HashMap<>();

	/**
	 * Opens as soon as it is attached; the stylesheet is injected once and shared by all
	 * instances.
	 */
	public SpiritMaterialSideNav() {
		// First set to show on attach
		setShowOnAttach(true);
		
		// Add gss styles
		gssResource.ensureInjected();
		addStyleName(gssResource.spiritMaterialSideNav());
	}

	/**
	 * Wraps the item in a panel and records the widget two levels above the item, keyed by module
	 * id, as the element that receives the active class.
	 */
	public void addMainModule(MenuItem menuItem) {
		//Create MaterialPanel to wrap MenuItem
		MaterialPanel panel = new MaterialPanel();
		panel.add(menuItem);
		// This must come before the parent lookup below, because the panel has no parent until it
		// is added here.
		add(panel);
		
		//Need to get parent list that contains menuItem
		Widget parent = menuItem.asWidget().getParent().getParent();
		// Only the first entry per module id is kept; a later item with the same id is never
		// highlighted.
		if(!menuItemMap.containsKey(menuItem.getModule().getId())) {
			menuItemMap.put(menuItem.getModule().getId(), parent);
		}
	}
	
	/**
	 * Null leaves the current highlight as it is. Otherwise the highlight is cleared, then the
	 * module's parents are walked upward. If only a grandparent module is registered, its entry
	 * gets the active class. If no ancestor is registered, nothing is active.
	 */
	public void handleModuleActivation(Module<?> module) {
		if (module != null) {
			//Remove active class from any active MenuItem
			clearActive();
			Module<?> moduleToSetActive = module;
			//Iterate through all parent modules until we find one that exists in menuItemMap, adding active class to that MenuItem
			while(moduleToSetActive != null) {
				String moduleIdToSetActive = moduleToSetActive.getId();
				if(menuItemMap.containsKey(moduleIdToSetActive)) {
					menuItemMap.get(moduleIdToSetActive).asWidget().addStyleName("active");
					break;
				}
				moduleToSetActive = moduleToSetActive.getParentModule();
			}
		}
	}
	
	/**
	 * The resize handler is registered at most once; repeat calls keep the existing registration.
	 */
	protected void initPush() {
		if (pushResizeHandler == null) {
			// The 992px breakpoint must match the one in onLoad, or alreadySmall starts out wrong.
			pushResizeHandler = com.google.gwt.user.client.Window.addResizeHandler((ResizeEvent resizeEvent) -> {
				// Hide on small screens, show again when the screen grows
				if (Window.matchMedia("all and (max-width: 992px)")) {
					// Hides only on entering the small range, so a nav reopened while small stays
					// open through further resizes.
					if (isOpen() && !alreadySmall) {
						hide();
					}
					alreadySmall = true;
				} else {
					// Reopens only on leaving the small range, and only if the nav is closed.
					if (!isOpen() && alreadySmall) {
						show();
					}
					alreadySmall = false;
				}
			});
		}
	}
	
	@Override
	protected void onLoad() {
		super.onLoad();
		//Remember if the screen is already small when loaded
		if (Window.matchMedia("all and (max-width: 992px)")) {
			// Records a small starting size, so the first resize is not treated as entering the
			// small range and does not hide the nav.
			alreadySmall = true;
		}
	}
}
