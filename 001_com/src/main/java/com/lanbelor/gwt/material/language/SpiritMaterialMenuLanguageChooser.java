/*
 * A menu link, labelled from the language properties, that opens a hover dropdown listing each
 * available language. Clicking an entry hides the dropdown and asks LanguageManager directly to
 * switch to that language, showing the global progress loader until the asynchronous call succeeds
 * or fails. Unlike the icon chooser it has no replaceable handler, and its style comes from a
 * shared GSS bundle injected on construction.
 */
package com.lanbelor.gwt.material.language;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.language.resources.ResourcesSpiritMaterialLanguage;

import gwt.material.design.client.ui.MaterialDropDown;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialLoader;

import java.util.List;

/**
 * Component LanguageChooser is to select a language from the list of available
 * languages.
 * 
 */
public class SpiritMaterialMenuLanguageChooser extends MaterialLink implements LanguageListener {

	/**
	 * Static, so every instance shares one bundle and one set of style names.
	 */
	protected static ResourcesSpiritMaterialLanguage resources = GWT.create(ResourcesSpiritMaterialLanguage.class);

	private MaterialDropDown dropDownLanguage = null;

	/**
	 * Create a new SpiritMaterialMenuLanguageChooser instance.
	 * 
	 */
	public SpiritMaterialMenuLanguageChooser() {
		// Fixed label until onLanguageChange replaces it with the localized text.
		this.setText("Language");
		// Must match the activator id that init gives the dropdown.
		this.setActivates("dropDownLanguage");

		// Injects the stylesheet before its class names are used, and repeated calls are harmless.
		resources.gss().ensureInjected();
		this.addStyleName(resources.gss().menuLanguageChooser());

		init(LanguageManager.getInstance().getAvailableLanguages());
	}

	/**
	 * Initialize SpiritMaterialMenuLanguageChooser component.
	 * 
	 * @param availableLanguages of the application.
	 */
	private void init(List<Language> availableLanguages) {

		dropDownLanguage = new MaterialDropDown();
		dropDownLanguage.addStyleName(resources.gss().menuLanguageChooserDropDown());
		dropDownLanguage.setActivator("dropDownLanguage");
		dropDownLanguage.setConstrainWidth(false);
		dropDownLanguage.setBelowOrigin(true);
		dropDownLanguage.setHover(true);
		dropDownLanguage.setHoverable(true);
		this.add(dropDownLanguage);

		for (Language lang : availableLanguages) {
			dropDownLanguage.add(new LanguageLink(lang));
		}
	}

	/**
	 * Return dropdown with all available languages
	 * 
	 * @return {@link MaterialDropDown}
	 */
	public MaterialDropDown getDropDownLanguage() {
		return dropDownLanguage;
	}

	/**
	 * Takes the label from the general.language property of the event and ignores a null event.
	 * The constructor registers this listener nowhere, so the label only changes when something
	 * else calls this method.
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		if (languageEvent != null) {
			String placeHolderChooseLanguage = languageEvent.getLanguageProperties().getString("general.language");
			this.setText(placeHolderChooseLanguage);
		}
	}

	/**
	 * Listener for menu item for select new language.
	 */
	private class LanguageLink extends MaterialLink {

		public LanguageLink(final Language language) {
			this.setText(language.getValue());
			this.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					dropDownLanguage.setVisible(false);
					// The loader is switched off in both callbacks, so it is hidden whatever the
					// outcome.
					MaterialLoader.progress(true);
					LanguageManager.getInstance().setSelectedLanguage(language, new AsyncCallback<LanguageProperties>() {

						@Override
						public void onFailure(Throwable caught) {
							MaterialLoader.progress(false);
						}

						@Override
						public void onSuccess(LanguageProperties result) {
							MaterialLoader.progress(false);
						}
					});
				}
			});
		}
	}

}
