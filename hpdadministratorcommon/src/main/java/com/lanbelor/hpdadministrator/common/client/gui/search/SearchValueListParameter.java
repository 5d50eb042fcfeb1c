/*
 * Code-choice field whose entries depend on the language. Nothing is loaded in the constructor.
 * Each onLanguageChange for a new language code fetches the codes of the configured code system
 * and scheme set through HpdGuiUtil.loadCodes and rebuilds the list, and searchValue pairs the
 * chosen code with the configured system.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdCodeValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchValue;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchParameter;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;
import com.lanbelor.valueset.model.interfaces.Code;

import java.util.List;

/**
 * Search field with a choice of codes from the configured code system and scheme set (loaded in
 * the current language). The chosen code is searched as a token, with the configured system if
 * there is one.
 */
public class SearchValueListParameter extends SearchListParameter
{
	/**
	 * Language whose codes were last requested; a repeated event for the same language does not
	 * load again.
	 */
	private String loadedLanguage = null;

	/**
	 * @param layout the grid of the field
	 * @param config the parameter configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public SearchValueListParameter(String layout, HpdSearchParameter config) throws CodeSystemException
	{
		super(layout, config);
	}

	@Override
	protected HpdSearchValue searchValue(String code) throws CodeSystemException
	{
		return new HpdCodeValue(config.getSystem(), code);
	}

	/**
	 * Loads the codes in the new language.
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		String language = languageEvent != null ? languageEvent.getLanguageCode() : null;
		// The placeholder was already retranslated by the superclass call, so returning here only
		// skips the reload.
		if (language == null || language.equals(loadedLanguage))
		{
			return;
		}
		// Recorded before the request completes, so after a failed load the same language is not
		// requested again until another one comes in between.
		loadedLanguage = language;
		try
		{
			HpdGuiUtil.loadCodes(config.getCodeSystem(), config.getSchemSet(), language, new AsyncCallback<List<Code>>()
			{
				@Override
				public void onSuccess(List<Code> codes)
				{
					// Keeps the current choice when the new list still has its code, e.g. a code
					// chosen in English stays selected after switching to German; otherwise the
					// default is applied.
					String selected = listBox.getSelectedValue();
					listBox.clear();
					// Added again because clear also removed the empty entry.
					listBox.addItem("", "");
					for (Code code : codes)
					{
						listBox.addItem(code.getCode(), HpdGuiUtil.display(code));
					}
					if (!HpdGuiUtil.isEmpty(selected) && listBox.getIndex(selected) >= 0)
					{
						listBox.setSelectedValue(selected);
					}
					else
					{
						clearValue();
					}
				}

				@Override
				public void onFailure(Throwable caught)
				{
					GWT.log("SearchValueListParameter.onLanguageChange", caught);
				}
			});
		}
		catch (Exception e)
		{
			// A configuration read failure before the request is only logged, and the recorded
			// language still prevents a retry for it.
			GWT.log("SearchValueListParameter.onLanguageChange", e);
		}
	}
}
