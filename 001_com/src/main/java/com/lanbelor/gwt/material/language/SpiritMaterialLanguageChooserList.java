/*
 * A material list box of the available languages that both sets and follows the current language.
 * Picking an entry asks LanguageManager to switch, with the progress loader shown until the call
 * returns. The box also listens on the client event bus: language change events from any source,
 * and provide events aimed at this instance, update the placeholder text and select the entry
 * whose code matches. At the end of construction it fires a request event naming itself, so the
 * current language can be provided back to it.
 */
package com.lanbelor.gwt.material.language;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageChangeEventHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

import gwt.material.design.client.ui.MaterialListValueBox;
import gwt.material.design.client.ui.MaterialLoader;

import java.util.List;

public class SpiritMaterialLanguageChooserList extends MaterialListValueBox<Language> implements LanguageListener {

	ClientFactory clientFactory = (ClientFactory) GWT.create(ClientFactory.class);

	public SpiritMaterialLanguageChooserList() {
		// Only provide events whose source is this instance reach this handler, that is, the reply
		// to the request fired in init.
		clientFactory.getEventBus().addHandlerToSource(LanguageProvideEvent.TYPE, this,
				new LanguageProvideEventHandler() {
					@Override
					public void onLanguageProvide(LanguageProvideEvent event) {
						SpiritMaterialLanguageChooserList.this.onLanguageChange(event);
					}
				});
		clientFactory.getEventBus().addHandler(LanguageChangeEvent.TYPE, new LanguageChangeEventHandler() {
			@Override
			public void onLanguageChange(LanguageChangeEvent event) {
				SpiritMaterialLanguageChooserList.this.onLanguageChange(event);
			}
		});
		// Properties may not be loaded yet, and then the placeholder stays unset until a language
		// event arrives.
		if (LanguageManager.getInstance().getLanguageProperties() != null) {
			String placeHolderChooseLanguage = LanguageManager.getInstance().getLanguageProperties()
					.getString("general.language");
			this.setPlaceholder(placeHolderChooseLanguage);
		}

		init(LanguageManager.getInstance().getAvailableLanguages());
	}

	private void init(List<Language> availableLanguages) {

		for (Language lang : availableLanguages) {
			this.addItem(lang, lang.getValue());
		}

		addValueChangeHandler(new ValueChangeHandler<Language>() {
			@Override
			public void onValueChange(ValueChangeEvent<Language> event) {
				MaterialLoader.progress(true);
				LanguageManager.getInstance().setSelectedLanguage(event.getValue(), new AsyncCallback<LanguageProperties>() {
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
		// Fired last, after both handlers are registered and the items are added, so a reply
		// delivered at once can find and select its entry.
		clientFactory.getEventBus().fireEvent(new LanguageRequestEvent(this));
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		GWT.log("LanguageChooserList-onLanguageChange");
		if (languageEvent != null) {
			String placeHolderChooseLanguage = languageEvent.getLanguageProperties().getString("general.language");
			this.setPlaceholder(placeHolderChooseLanguage);
			// Searches the entries in order by language code. The first match is selected, and no
			// match leaves the selection unchanged.
			for (Language currentLanguage : this.values) {
				if (currentLanguage.getCode().equals(languageEvent.getLanguageCode())) {
					this.setSelectedValue(currentLanguage);
					break;
				}
			}
		}
	}
}
