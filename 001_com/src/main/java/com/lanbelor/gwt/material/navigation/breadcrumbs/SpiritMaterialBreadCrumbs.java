package com.lanbelor.gwt.material.navigation.breadcrumbs;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageChangeEventHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.material.navigation.breadcrumbs.resources.css.ResourceGssSpiritMaterialBreadCrumbs;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;
import com.lanbelor.gwt.module.Module;

import gwt.material.design.client.ui.MaterialPanel;

import java.util.ArrayList;

/**
 * Displays the path of modules that the user has navigated through as a list of breadcrumbs.
 */
public class SpiritMaterialBreadCrumbs extends MaterialPanel
{
	/** Client Factory object for obtaining resources. */
	protected static ClientFactory CLIENT_FACTORY = GWT.create(ClientFactory.class);
	/** The event bus for communicatnig with the rest of the application. */
	protected static EventBus EVENT_BUS = CLIENT_FACTORY.getEventBus();
	/** Gives access to the resources factory. */
	protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);
	/** Css for broadcrumbs. */
	protected ResourceGssSpiritMaterialBreadCrumbs gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase()
			.resourcesSpiritMaterialBreadCrumbs().gss();
	
	/** Bread crumbs that are being displayed. */
	protected ArrayList<SpiritMaterialBreadCrumb> breadCrumbs = new ArrayList<>();

	/**
	 * Creates an instance of {@link SpiritMaterialBreadCrumbs}
	 */
	public SpiritMaterialBreadCrumbs()
	{
		// Injects the stylesheet before its class name is applied; later instances find it already
		// injected.
		gssResource.ensureInjected();
		addStyleName("breadCrumbsPanel");
		addStyleName(gssResource.spiritMaterialBreadCrumbs());
		
		// The bus is static, so every instance registers its own handler on the same bus.
		EVENT_BUS.addHandler(LanguageChangeEvent.TYPE, new LanguageChangeEventHandler()
		{
			@Override
			public void onLanguageChange(LanguageChangeEvent event)
			{
				SpiritMaterialBreadCrumbs.this.onLanguageChange(event);
			}
		});
	}

	/**
	 * Sets this menu's navigation history displayed.
	 * 
	 * @param navigationHistoryHierarchy
	 *            A list of {@link Module} objects representing navigation history.
	 */
	public void setNavigationHistory(ArrayList<Module<?>> navigationHistoryHierarchy)
	{
		// Appends to whatever is shown; callers must clear first, as setActiveModule does. A null
		// list throws.
		for (int i = 0; i < navigationHistoryHierarchy.size(); i++)
		{
			Module<?> currentModuleFinal = navigationHistoryHierarchy.get(i);
			final SpiritMaterialBreadCrumb breadCrumb = new SpiritMaterialBreadCrumb(currentModuleFinal);
			add(breadCrumb);
			
			breadCrumbs.add(breadCrumb);
		}
	}

	/**
	 * Clears this menu's navigation history being displayed.
	 */
	public void clearNavigationHistory()
	{
		// Both the panel children and the tracking list are cleared, so language updates touch
		// only visible crumbs.
		clear();
		breadCrumbs.clear();
	}

	/**
	 * Sets the active module and the corresponding navigation heirarchy.
	 * 
	 * @param module
	 *            The active module.
	 */
	public void setActiveModule(Module<?> module)
	{
		clearNavigationHistory();
		ArrayList<Module<?>> moduleHierarchy = new ArrayList<>();
		createModuleHierarchy(module, moduleHierarchy);
		setNavigationHistory(moduleHierarchy);
	}

	/**
	 * Creates the module hierarchy from the root module down to the active module.
	 * 
	 * @param module
	 *            The current module being evaluated.
	 * @param moduleHierarchy
	 *            The hierarchy array.
	 */
	protected void createModuleHierarchy(Module<?> module, ArrayList<Module<?>> moduleHierarchy)
	{
		// Inserting at index 0 while walking up the parents puts the root first, e.g. C→B→A gives
		// [A, B, C]. The module must not be null and the parent chain must end in null, or
		// recursion never stops.
		moduleHierarchy.add(0, module);
		Module<?> parentModule = module.getParentModule();
		if (parentModule != null)
		{
			createModuleHierarchy(parentModule, moduleHierarchy);
		}
	}
	
	/**
	 * Changes this breadcrumbs label.
	 * 
	 * @param languageEvent
	 *            The event containing the language pack.
	 */
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		// An empty list skips the update.
		if (breadCrumbs != null && breadCrumbs.size() > 0)
		{
			for (SpiritMaterialBreadCrumb currentBreadCrumb : breadCrumbs)
			{
				// Each crumb re-reads its module's display name and tooltip.
				currentBreadCrumb.updateText();
			}
		}
	}
}
