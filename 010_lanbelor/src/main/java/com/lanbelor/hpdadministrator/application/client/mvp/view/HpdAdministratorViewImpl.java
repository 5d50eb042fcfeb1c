/*
 * Builds the application layout once in the constructor: a header with brand, language chooser and
 * logout link, the pushing side nav, and a main element wrapping the content container.
 * setPresenter stores the presenter and fills the side nav from the module manager. Later the
 * presenter swaps module widgets through setContent and marks the active module through
 * handleModuleActivation. It also relays language changes, which retitle the side nav and the
 * logout link.
 */
package com.lanbelor.hpdadministrator.application.client.mvp.view;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.material.language.SpiritMaterialLanguageChooser;
import com.lanbelor.gwt.material.navigation.header.SpiritMaterialHeader;
import com.lanbelor.gwt.material.navigation.navbar.SpiritMaterialNavBar;
import com.lanbelor.gwt.material.navigation.sidenav.SpiritMaterialSideNavPush;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.hpdadministrator.application.client.mvp.presenter.HpdAdministratorPresenter;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialContainer;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialNavBrand;
import gwt.material.design.client.ui.MaterialNavSection;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.html.Main;

import java.util.ArrayList;
import java.util.List;

/**
 * Application view of the HPD Administrator: a header with the language choice and the logout,
 * the side navigation of the main modules (rebuilt by the side nav whenever the module manager
 * changes) and the content area showing the active module.
 */
public class HpdAdministratorViewImpl extends Composite implements HpdAdministratorView
{
	private SpiritMaterialSideNavPush sideNav = new SpiritMaterialSideNavPush();

	private MaterialContainer content = new MaterialContainer();

	private MaterialLink logoutLink = new MaterialLink();

	private HpdAdministratorPresenter presenter = null;

	public HpdAdministratorViewImpl()
	{
		MaterialPanel root = new MaterialPanel();

		SpiritMaterialHeader header = new SpiritMaterialHeader();
		SpiritMaterialNavBar navBar = new SpiritMaterialNavBar();
		// the nav bar's menu button opens the side nav it names (looked up by id when the nav bar loads)
		sideNav.setId("hpdAdministratorSideNav");
		navBar.setActivates("hpdAdministratorSideNav");
		MaterialNavBrand brand = new MaterialNavBrand();
		brand.setText("HPD Administrator");
		brand.setPaddingLeft(20);
		navBar.add(brand);
		MaterialNavSection section = new MaterialNavSection();
		// Floated right, so the language chooser and the logout link sit at the far end of the
		// bar.
		section.setFloat(com.google.gwt.dom.client.Style.Float.RIGHT);
		section.add(new SpiritMaterialLanguageChooser());
		logoutLink.setIconType(IconType.EXIT_TO_APP);
		logoutLink.setText("Logout");
		logoutLink.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				// A click before setPresenter is ignored instead of failing.
				if (presenter != null)
				{
					presenter.logout();
				}
			}
		});
		section.add(logoutLink);
		navBar.add(section);
		header.add(navBar);

		// the pushing side nav makes room for the <header> and <main> elements
		Main main = new Main();
		// room for the fixed header above the content
		main.setPaddingTop(64);
		content.setId("hpdAdministratorContent");
		main.add(content);
		root.add(header);
		root.add(sideNav);
		root.add(main);
		initWidget(root);
	}

	/**
	 * Shows the main modules of the presenter's module manager.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setPresenter(HpdAdministratorPresenter presenter) throws Exception
	{
		this.presenter = presenter;
		// The main modules are copied into a new list through a raw cast to the element type the
		// side nav takes; the presenter must already hold a module manager.
		sideNav.reinitMenuItems(new ArrayList<Module<?>>((List)presenter.getModuleManager().getMainModules()));
	}

	@Override
	public void setContent(Widget widget)
	{
		// Clearing first keeps at most one module widget shown; a null widget just empties the
		// area.
		content.clear();
		if (widget != null)
		{
			content.add(widget);
		}
	}

	@Override
	public void handleModuleActivation(Module<?> module)
	{
		sideNav.handleModuleActivation(module);
	}

	@Override
	public void hideContent(boolean hideContent)
	{
		// Hiding keeps the widget in place, so it can be shown again without calling setContent.
		content.setVisible(!hideContent);
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		if (languageEvent != null)
		{
			sideNav.onLanguageChange(languageEvent);
			// Falls back to the English text when the event has no properties or the key
			// "general.logout" is missing; a null event changes nothing.
			String logout = languageEvent.getLanguageProperties() != null ? languageEvent.getLanguageProperties().getString("general.logout") : null;
			logoutLink.setText(logout != null ? logout : "Logout");
		}
	}
}
