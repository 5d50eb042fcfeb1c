package com.lanbelor.gwt.material.navigation.sidenav;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.material.navigation.sidenav.resources.css.ResourceGssSpiritMaterialSideNav;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.mvp.presenter.Presenter;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.html.ListItem;
import gwt.material.design.jquery.client.api.JQuery;

import java.util.Collection;

/**
 * This item links to the single visible submodule of its module, or opens a dropdown listing all visible submodules
 */
public class SpiritMaterialSideNavItemFolder extends SpiritMaterialSideNavItem {
	/**
	 * Set only when there are two or more visible submodules; updateText checks it for null.
	 */
	SpiritMaterialSideNavDropDown dropDown = null;
	protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);
	// The gss resource
	protected ResourceGssSpiritMaterialSideNav gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialSideNav().gss();
	
	/**
	 * This list item is the widget's outer element; asWidget returns it instead of the link.
	 */
	protected ListItem listItem = null;
	
	/**
	 * With one visible submodule the folder acts as a direct link, and with several it gets a
	 * dropdown. With none, the list item is left empty.
	 */
	public SpiritMaterialSideNavItemFolder(Module<?> module) {
		super(module);
		
		listItem = new ListItem();
		//Create dropdown stuff
		Collection<Module<? extends Presenter<?>>> subModulesVisible = module.getSubModulesVisible();
		
		//If there is only one submodule, then treat this folder as a link that targets that submodule
		if(subModulesVisible.size() == 1) {
			Module<?> subModule = subModulesVisible.iterator().next();
			// The folder shows the submodule's name, not its own.
			setText(subModule.getDisplayName());
			//Set Target History Token
			setTargetHistoryToken(subModule.getId());
			listItem.add(this);
		}
		else if(subModulesVisible.size() > 1) {
			// tabindex 0 lets the link take keyboard focus, so the Enter handler below can fire.
			getElement().setAttribute("tabindex", "0");
			//Drop Down Icon
			MaterialIcon dropDownIcon = new MaterialIcon(IconType.ARROW_DROP_DOWN);
			dropDownIcon.addStyleName(gssResource.spiritMaterialDropDownIcon());
			dropDownIcon.addStyleName("sMaterialDropDownIcon");
			add(dropDownIcon);
	
			// The list item's element is the activator, so the menu opens from the whole entry.
			dropDown = new SpiritMaterialSideNavDropDown(listItem.getElement());
			dropDown.addStyleName(gssResource.spiritMaterialSideNavFolderDropDown());
			dropDown.addStyleName("sMaterialSideNavFolderDropDown");
	
			//Populate submodule items
			if(subModulesVisible.isEmpty()) {
				dropDown.add(new MaterialLink("Empty"));
			}
			else {
				//Add all subModules in current Module to current dropdown
				for (Module<?> currentSubModule : subModulesVisible) {
					SpiritMaterialSideNavItemDropDownItem dropDownMenuItem = new SpiritMaterialSideNavItemDropDownItem(currentSubModule);
					dropDown.addMenuItem(dropDownMenuItem);
				}
			}
			// The dropdown width is not tied to the activator's width.
			dropDown.setConstrainWidth(false);
			// The link and dropdown share one list item, so the activator element contains both.
			listItem.add(this);
			listItem.add(dropDown);
			
			//Open the dropdown with the enter key
			addKeyDownHandler(new KeyDownHandler() {
				@Override
				public void onKeyDown(KeyDownEvent event) {
					if(event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
						// Enter fires a click through jQuery, so the dropdown's click activation
						// opens the menu.
						JQuery.$(SpiritMaterialSideNavItemFolder.this.getElement()).trigger("click", "click");
					} 
				}
			});	
		}
	}
	
	@Override
	public void updateText() {
		super.updateText();
		if(dropDown != null) {
			dropDown.updateText();
		}
	}
	
	@Override
	public Widget asWidget() {
		// Containers attach the list item, so the link and dropdown move together; addMainModule
		// walks parents from this widget.
		return listItem;
	}
}
