/*
 * Check-box search field. The constructor adds the box to the base column and sets its start state
 * through clearValue. setValue adds a value only for a checked box, and the label is retranslated
 * on language changes.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchParameter;

import gwt.material.design.client.ui.MaterialCheckBox;

/**
 * Search field as a check box: when checked, the parameter is searched with the value "true"; an
 * unchecked box adds nothing. A configured default of "true" checks it initially.
 */
public class SearchCheckBoxParameter extends SearchParameter
{
	private MaterialCheckBox checkBox = new MaterialCheckBox();

	/**
	 * @param layout the grid of the field
	 * @param config the parameter configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public SearchCheckBoxParameter(String layout, HpdSearchParameter config) throws CodeSystemException
	{
		super(layout, config);
		checkBox.setText(getLabelText());
		column.add(checkBox);
		// Applies the configured default now, so a fresh field starts checked or unchecked as
		// configured.
		clearValue();
	}

	@Override
	public boolean setValue(HpdSearchRequest request) throws Exception
	{
		if (Boolean.TRUE.equals(checkBox.getValue()))
		{
			addValue(request, new HpdStringValue("true"));
		}
		// Returns true in every case: an unchecked box is valid input that leaves the request
		// unchanged, and the mandatory flag only shows as " *" in the label.
		return true;
	}

	@Override
	public void clearValue()
	{
		try
		{
			// Only the text "true", in any letter case, checks the box; a null default or any
			// other text such as "yes" leaves it unchecked.
			checkBox.setValue("true".equalsIgnoreCase(config.getDefaultValue()));
		}
		catch (CodeSystemException e)
		{
			// A configuration that cannot be read resets to unchecked instead of failing the
			// reset.
			checkBox.setValue(false);
		}
	}

	@Override
	public void setEnabled(boolean isEnabled)
	{
		checkBox.setEnabled(isEnabled);
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		checkBox.setText(getLabelText());
	}
}
