package com.lanbelor.gwt.material.navigation.sidenav;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageChangeEventHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.material.navigation.sidenav.resources.css.ResourceGssSpiritMaterialSideNav;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.events.ModuleManagerChangedEvent;
import com.lanbelor.gwt.module.events.ModuleManagerChangedEventHandler;

import gwt.material.design.client.base.HasNoSideNavSelection;
import gwt.material.design.client.base.helper.StyleHelper;
import gwt.material.design.client.js.JsMaterialElement;
import gwt.material.design.client.js.Window;
import gwt.material.design.client.ui.MaterialImage;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialSideNavPush;
import gwt.material.design.client.ui.html.Div;
import gwt.material.design.client.ui.html.ListItem;
import gwt.material.design.client.ui.html.Span;
import gwt.material.design.client.ui.html.UnorderedList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SpiritMaterialSideNavPush extends MaterialSideNavPush implements LanguageListener
{
	// GWT and Spirit-root dependency injection handling
	protected static ClientFactory CLIENT_FACTORY 										= GWT.create(ClientFactory.class);
    // Event bus used during module handling
    protected static EventBus EVENT_BUS 												= CLIENT_FACTORY.getEventBus();
	
    // Resources
	protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);
	protected ResourceGssSpiritMaterialSideNav gssResource 								= RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialSideNav().gss();
	
	// To be used for the push navigation
	protected HandlerRegistration pushResizeHandler; 
	/**
	 * Records whether the last width check was below the breakpoint.
	 */
	protected boolean alreadySmall = false;
	
	// References to current active module
	protected Module<?> currentActiveModule = null;
	// List containing all menu items
	protected ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
	// Map containing all menu items
	protected HashMap<String, IsWidget> menuItemMap = new HashMap<String, IsWidget>();
	
	// The main container
	protected SideNavContainer sideNavContainer = null;
	// The container for all the module children which are "selectable" (i.e. can be activated)
	protected UnorderedList containerSelectable = null;
	// The container for all the module children which are "not selectable" (i.e. cannot be activated)
	protected Div containerNonSelectable = null;
	// The container for the poweredBy div
	protected Div containerPoweredBy = null;
	
	public SpiritMaterialSideNavPush()
	{		
		// Make sure to show on attach
		this.setShowOnAttach(true);

		// Make sure to ensure gss is inserted
		gssResource.ensureInjected();
		
		// Add style name as in SpiritMaterialSideNav
		this.addStyleName(gssResource.spiritMaterialSideNav());
		// The literal class gives a fixed name next to the generated GSS class name.
		this.addStyleName("sMaterialSideNav");
		
		// Set in - out duration for ease out fade
		this.setInDuration(50);
		this.setOutDuration(50);
		
		// Create side nav container
		this.sideNavContainer = new SideNavContainer();
		this.sideNavContainer.addStyleName(gssResource.spiritMaterialSideNavContainer());
		// This goes through super.add because the overridden add would route the container, which
		// has no side nav selection, into containerNonSelectable, and that is still null at this
		// point.
		super.add(this.sideNavContainer);
		
		// Create selectable container
		this.containerSelectable = new UnorderedList();
		this.containerSelectable.addStyleName(gssResource.spiritMaterialSideNavContainerSelectable());
		
		// Create non selectable container
		this.containerNonSelectable = new Div();
		
		// Add the both containers - non selectable should come before
		this.sideNavContainer.add(this.containerNonSelectable);
		// Non-selectable children render above the selectable list because their container is
		// added first.
		this.sideNavContainer.add(this.containerSelectable);
		
		// Add listener to module manager changes
		EVENT_BUS.addHandler(ModuleManagerChangedEvent.TYPE, new ModuleManagerChangedEventHandler()
        {
			@Override
			public void onChange(ModuleManagerChangedEvent event)
			{
				CLIENT_FACTORY.getLogger().debug("SpiritMaterialSideNavPush-ModuleManagerChangedEvent-onChange");
				// Every module manager change rebuilds the whole menu from the main modules.
				SpiritMaterialSideNavPush.this.reinitMenuItems(event.getModuleManager().getMainModules());
			}			
		});
		
        
		// Add an event handler to provide the current language as soon as requested
		EVENT_BUS.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler()
		{
			@Override
			public void onLanguageProvide(LanguageProvideEvent languageProvideEvent)
			{
				CLIENT_FACTORY.getLogger().debug("SpiritMaterialSideNavPush-onLanguageProvide");
				SpiritMaterialSideNavPush.this.onLanguageChange(languageProvideEvent);
			}			
		});
		
		// Add LanguageChangeEvents handler
		EVENT_BUS.addHandler(LanguageChangeEvent.TYPE, new LanguageChangeEventHandler()
        {
         @Override
         public void onLanguageChange(LanguageChangeEvent languageChangeEvent)
         {
        	CLIENT_FACTORY.getLogger().debug("SpiritMaterialSideNavPush-onLanguageChange");
         	SpiritMaterialSideNavPush.this.onLanguageChange(languageChangeEvent);
         }
			
		});
          
		// Fire LanguageRequestEvent to indicate that we are ready to receive provided languages
		EVENT_BUS.fireEvent(new LanguageRequestEvent(this));
			
	}
	
	/* To add multiple main modules (not recursively) */
	public void addMainModules(List<Module<?>> modulesToAdd) {
		Iterator<Module<?>> moduleIterator = modulesToAdd.iterator();
		while (moduleIterator.hasNext()) {
			Module<?> currentModule = moduleIterator.next();
			addMainModule(currentModule);
		}
		// Make sure that the module ui-tree is selected accordingly to the activation status (handleModuleActivation)
		this.handleModuleActivation(currentActiveModule);
	}
	
	/* To add a new main module */
	protected void addMainModule(Module<?> module)  {
		// The corresponding side nav item - either link  or folder
		SpiritMaterialSideNavItem navItem = null; 

		// Hidden modules and folders without submodules get no menu item.
		if (!module.isHidden()) {
			if (!module.isFolder()) {
				navItem = new SpiritMaterialSideNavItemLink(module);
			} else if (module.getSubModules().size() > 0) {
				navItem = new SpiritMaterialSideNavItemFolder(module);
			}
			
			if (navItem != null) {
				addMainModule(navItem);
			}
		} 
	}
	
	protected void addMainModule(MenuItem menuItem) {
		// Add the MenuItem to our list of main menu items - we might need this list later on for switching language stuff
		menuItems.add(menuItem);
		
		// Create panel container and add the SideNavItem to the panel
		MaterialPanel panel = new MaterialPanel();
		panel.add(menuItem);

		add(menuItem);
		
		// Make sure to register the now added item
		Widget widget = menuItem.asWidget();
	    // Walks up from the item to the first enclosing ListItem, normally the one that wrap
	    // created, and stops at this nav. The first registration for a module id wins, so
	    // duplicate ids keep the earlier item.
	    while (widget != null && widget != this) {
	      if (widget instanceof ListItem)
	      {
	    	// Just set the item if there is no inserted menuItem with same name yet  
	      	if (!this.menuItemMap.containsKey(menuItem.getModule().getId())) {
	      		this.menuItemMap.put(menuItem.getModule().getId(), widget);
	      	}
	        break;
	      }
	      else 
	      {
	        widget = widget.getParent();
	      }
	    }
	}
	
	/**
	 * A null module changes nothing, and the existing highlight is not cleared either. If neither
	 * the module nor any ancestor has a registered item, all highlights are cleared and
	 * currentActiveModule keeps its old value.
	 */
	public void handleModuleActivation(Module<?> module) {
		if (module != null) {	
			// First remove the active class from all classes and their parents
			clearActive();
			// Start with the given module
			Module<?> moduleToSetActive = module;

			// Loop through all parents (which are already added or not) and set the active flags
			while  (moduleToSetActive != null) {
				String moduleIdToSetActive = moduleToSetActive.getId();
				
				// Check if we got a menuItem for this module - if yes, then set it active and return
				if (this.menuItemMap.containsKey(moduleIdToSetActive)) {
					// The nearest registered ancestor becomes the active module, not necessarily
					// the one passed in.
					this.currentActiveModule = moduleToSetActive; 
					this.menuItemMap.get(moduleIdToSetActive).asWidget().addStyleName(gssResource.spiritMaterialSideNavItemActive());
					this.menuItemMap.get(moduleIdToSetActive).asWidget().addStyleName("sMaterialSideNavItemActive");
					
					return;
				} else {
					moduleToSetActive = moduleToSetActive.getParentModule();
				}
			}
			
		}
	}
	
	public Widget wrap(Widget child) {
		// ListItems and non-selectable widgets are returned unchanged, so nothing is wrapped
		// twice.
		if (child instanceof HasNoSideNavSelection) {
			return child;
		} else {
			if (!(child instanceof ListItem)) {
				// Wrap it in a ListItem
			    ListItem listItem = new ListItem();
			    listItem.add(child);
			    return listItem;	
			} else {
				return child;
			}
		}
	}
	
	public void clearMenuItems()
	{
		// Only the selectable list is emptied. Non-selectable children and the powered-by block
		// stay, while ids registered through registerActivatableModuleMenuItem are dropped from
		// the map.
		this.containerSelectable.clear();
		this.menuItemMap.clear();
		this.menuItems.clear();
	}

	public void reinitMenuItems(List<Module<?>> modulesToAdd) {
		this.clearMenuItems();
		// addMainModules re-applies the highlight to currentActiveModule on the freshly built
		// items.
		this.addMainModules(modulesToAdd);
	}
	
	protected void initPush()  {
		// Registers at most one resize handler, even if onLoad runs again on re-attach.
		if (pushResizeHandler == null) {
			pushResizeHandler = com.google.gwt.user.client.Window.addResizeHandler(resizeEvent -> {
				// The same 992px breakpoint is used in onLoad. alreadySmall makes hide and show
				// run only when the width crosses the breakpoint, so further resize events do not
				// undo a user opening or closing the nav.
				if (Window.matchMedia("all and (max-width: 992px)")) {
					if (isOpen() && !alreadySmall) {
						hide();
					}
					alreadySmall = true;
				} else {
					if(!isOpen() && alreadySmall) {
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
		
		// Starting out as small means a first resize below the breakpoint does not hide the nav.
		if (Window.matchMedia("all and (max-width: 992px)")) {
			alreadySmall = true;
		}
		
		initPush();
	}
	
	/**
	 * @see com.lanbelor.gwt.events.language.LanguageListener#onLanguageChange(com.lanbelor.gwt.events.language.LanguageEvent)
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		// Only main menu items get new text; widgets registered through
		// registerActivatableModuleMenuItem are not in this list.
		Iterator<MenuItem> menuItemsIterator = this.menuItems.iterator();
		// Loop through all side nav items and update their text
		while (menuItemsIterator.hasNext()) {
			MenuItem currentMenuItem = menuItemsIterator.next();
			currentMenuItem.updateText();
		}
	}
	
	/**
	 * Recursively removes the active classes from all children of the given widget
	 */
	protected void clearActiveClass(HasWidgets widget) {
		// Visits every descendant widget depth-first.
		for(Widget child : widget) {
	    	Element element = child.getElement();
	    	
	    	clearActiveClass(element,"active");
	    	clearActiveClass(element,gssResource.spiritMaterialSideNavItemActive());
	    	
		    if (child instanceof HasWidgets) {
		    	clearActiveClass((HasWidgets)(child));
		    } 
	    } 
	}  
	
	/**
	 * Gets called by clearActiveClass
	 */
	protected void clearActiveClass(Element element, String cssClassName) {
		// Both the GSS class and its literal counterpart are removed, but only when the GSS class
		// is present.
		if (StyleHelper.containsStyle(element.getClassName(), gssResource.spiritMaterialSideNavItemActive())) {
	    	element.removeClassName(gssResource.spiritMaterialSideNavItemActive());
	    	element.removeClassName("sMaterialSideNavItemActive");
	    }  
	}

	public void registerActivatableModuleMenuItem(String moduleId, IsWidget widgetToRegister) {
		// Register the widget - we assume that the widgets get transformed to the correct menu items
		ListItem listItem = null;
		
		Widget widget = widgetToRegister.asWidget();
	    while (widget != null) {
	      if (widget instanceof ListItem)
	      {
	        listItem = (ListItem) widget;
	      }
	      
	      // Registers only when the widget is already attached below this nav. The ListItem kept
	      // is the one closest to this nav, because each ListItem met while climbing replaces the
	      // previous one.
	      if (widget == this && listItem != null) {
	    	// Just set the item if there is no inserted menuItem with same name yet  
	      	if (!this.menuItemMap.containsKey(moduleId)) {
	      		this.menuItemMap.put(moduleId, listItem);
	      	}
	      	break;
	      }
	      widget = widget.getParent();
	    }
	}
	
	public void removeActivatableModuleMenuItem(String moduleId) {
		this.menuItemMap.remove(moduleId);
	}
	
	@Override
	public void add(Widget child)
	{
		// Children without side nav selection go to the non-selectable block; everything else is
		// wrapped in a ListItem so it can be registered and highlighted.
		if (child instanceof HasNoSideNavSelection) {
			this.containerNonSelectable.add(child);
		} else {
			this.containerSelectable.add(wrap(child));
		}
	}
	
	protected void addPoweredBy() {
		// The block is built only once and is re-attached whenever it has been detached.
		if (this.containerPoweredBy == null) {
			MaterialImage imageLogoTiani = new MaterialImage(GWT.getModuleBaseURL() + "images/logoTiani.svg");
			imageLogoTiani.addStyleName(gssResource.spiritMaterialPoweredByLogo());
			
			this.containerPoweredBy = new Div();
			this.containerPoweredBy.addStyleName(gssResource.spiritMaterialPoweredByContainer());
			this.containerPoweredBy.addStyleName("sMaterialSideNavPoweredBy");
			
			Span spanPoweredByText = new Span();
			spanPoweredByText.addStyleName(gssResource.spiritMaterialPoweredByText());
			spanPoweredByText.setText("Powered by");
			
			Div divLogo = new Div();
			divLogo.addStyleName(gssResource.spiritMaterialPoweredByLogo());
			divLogo.add(imageLogoTiani);

			// Add the text and the logo to the container poweredBy
			this.containerPoweredBy.add(spanPoweredByText);
			this.containerPoweredBy.add(divLogo);
		}
		
		if (this.containerPoweredBy != null && this.containerPoweredBy.getParent() == null) {
			// Appended last, so it shows below the selectable list.
			this.sideNavContainer.add(this.containerPoweredBy);
		}
	}
	
	public void enablePoweredBy(boolean enable) {
		if (enable) {
			this.addPoweredBy();
		} else {
			if (this.containerPoweredBy != null && this.containerPoweredBy.getParent() != null) {
				this.containerPoweredBy.removeFromParent();
			}
		}
	}
	
	@Override
  	protected void applyBodyScroll() {
	    super.applyBodyScroll();
	    // While the nav opens, the footer shrinks by the nav width so the two do not overlap; the
	    // registered handlers are released with the widget.
	    registerHandler(addOpeningHandler(event -> {
	      JsMaterialElement.$("footer").css("width",
	          "calc(100% - " + getWidth() + "px)");
	    }));
	    registerHandler(addClosingHandler(event -> {
	      JsMaterialElement.$("footer").css("width", "calc(100%)");
	    }));
  	}

	/**
	 * Marked without side nav selection so add and wrap never wrap it in a ListItem.
	 */
	protected class SideNavContainer extends Div implements HasNoSideNavSelection
	{
	}
	
	protected void hideMenuItem(String moduleId, boolean hide) {
		IsWidget menuItem = this.menuItemMap.get(moduleId);
		
		// Only ListItem entries can be hidden. Clearing the inline display lets the stylesheet
		// value apply again.
		if (menuItem != null && menuItem instanceof ListItem) {
			if (hide) {
				((ListItem) menuItem).getElement().getStyle().setDisplay(Style.Display.NONE);	
			} else {
				((ListItem) menuItem).getElement().getStyle().clearDisplay();
			}
		}
	}
	
}
