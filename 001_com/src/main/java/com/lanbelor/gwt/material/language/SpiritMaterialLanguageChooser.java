/*
 * Shows a language icon that opens a hover dropdown with one link per available language. Clicking
 * a link hides the dropdown and passes that language to a replaceable action handler. The default
 * handler asks LanguageManager to switch language and shows the global progress loader until the
 * asynchronous call returns, whether it succeeds or fails.
 */
package com.lanbelor.gwt.material.language;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.handler.ActionHandler;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialDropDown;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialLoader;

import java.util.List;

/**
 * LanguageChooser is to select a language from the list of available
 * languages.
 * 
 * @see ActionHandler
 * 
 */
public class SpiritMaterialLanguageChooser extends MaterialIcon {

	protected MaterialDropDown dropDownLanguage;

	protected ActionHandler<Language> actionHandlerChangeLanguage;

	/**
	 * LanguageChooser.
	 */
	public SpiritMaterialLanguageChooser() {
		this.setIconType(IconType.LANGUAGE);
		// This id must equal the activator id that init gives the dropdown, or the icon will not
		// open it.
		this.setActivates("dropDownLanguage");

		// Default handler. Links read this field when they are clicked, so a handler set later
		// through the setter also applies to links that already exist.
		actionHandlerChangeLanguage = new ActionHandler<Language>() {
			@Override
			public void onAction(final Language language) {
				MaterialLoader.progress(true);
				LanguageManager.getInstance().setSelectedLanguage(language, new AsyncCallback<LanguageProperties>() {
					@Override
					public void onFailure(Throwable caught) {
						// The loader is also turned off on failure, so it does not stay visible
						// after an error.
						MaterialLoader.progress(false);
					}

					@Override
					public void onSuccess(LanguageProperties result) {
						MaterialLoader.progress(false);
					}
				});
			}
		};
		// Languages are read only once, here, and the dropdown does not change if the available
		// list changes later.
		init(LanguageManager.getInstance().getAvailableLanguages());
	}

	/**
	 * Initialize SpiritMaterialLanguageChooser component.
	 * 
	 * @param availableLanguages
	 *            of the application.
	 */
	private void init(List<Language> availableLanguages) {

		dropDownLanguage = new MaterialDropDown();
		dropDownLanguage.setActivator("dropDownLanguage");
		dropDownLanguage.setConstrainWidth(false);
		dropDownLanguage.setBelowOrigin(true);
		dropDownLanguage.setHover(true);
		dropDownLanguage.setHoverable(true);
		this.add(dropDownLanguage);

		// Adds one LanguageLink per language in list order, and an empty list gives an empty
		// dropdown.
		for (Language lang : availableLanguages) {
			dropDownLanguage.add(new LanguageLink(lang));
		}
	}

	public void setActionHandlerChangeLanguage(ActionHandler<Language> actionHandlerChangeLanguage) {
		this.actionHandlerChangeLanguage = actionHandlerChangeLanguage;
	}

	public ActionHandler<Language> getActionHandlerChangeLanguage() {
		return actionHandlerChangeLanguage;
	}

	/**
	 * Listener for menu item for select new language.
	 */
	private class LanguageLink extends MaterialLink {

		public LanguageLink(final Language language) {
			setText(language.getValue());
			setSeparator(true);
			addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					dropDownLanguage.setVisible(false);
					actionHandlerChangeLanguage.onAction(language);
				}
			});
		}
	}
}
