/*
 * Free-text search field. The constructor puts the text box into the column, fills in the default
 * and sets the label. setValue runs its checks in a fixed order: empty input, wildcard, minimum
 * length, regular expression. It stops at the first failing check and shows its message on the
 * box, otherwise it adds an identifier or a string value.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.google.gwt.regexp.shared.RegExp;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdIdentifierValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchParameter;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;

import gwt.material.design.client.ui.MaterialTextBox;

/**
 * Free-text search field. With a configured system the text is searched as an identifier of that
 * system (token "system|value"), otherwise as a string. It checks mandatory input, the minimum
 * length, the configured regular expression and wildcards ("*", removed before sending).
 */
public class SearchTextParameter extends SearchParameter
{
	private MaterialTextBox textBox = new MaterialTextBox();

	/**
	 * Identifier system from the configuration; a non-empty one makes the input an identifier of
	 * that system.
	 */
	private String system;

	/**
	 * @param layout the grid of the field
	 * @param config the parameter configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public SearchTextParameter(String layout, HpdSearchParameter config) throws CodeSystemException
	{
		super(layout, config);
		this.system = config.getSystem();
		column.add(textBox);
		clearValue();
		textBox.setLabel(getLabelText());
	}

	/**
	 * @return the identifier system of the field, or null
	 */
	public String getSystem()
	{
		return system;
	}

	public MaterialTextBox getTextBox()
	{
		return textBox;
	}

	@Override
	public boolean setValue(HpdSearchRequest request) throws Exception
	{
		textBox.clearErrorOrSuccess();
		// Surrounding spaces are removed before any check, so "  " counts as empty and "Smith " is
		// searched as "Smith".
		String text = textBox.getText() != null ? textBox.getText().trim() : "";
		if (text.isEmpty())
		{
			if (config.isMandatory())
			{
				textBox.setError(HpdGuiUtil.text(languageEvent, "general.field.mandatory"));
				return false;
			}
			return true;
		}
		// Runs before the length check, so a forbidden "*" is reported even in short input.
		if (text.contains("*") && !config.isWildcardAllowed())
		{
			textBox.setError(HpdGuiUtil.text(languageEvent, "general.wildcard.not.allowed"));
			return false;
		}
		String value = text.replace("*", "");
		// The minimum counts only characters other than "*": with a minimum of 3, "ab*" leaves
		// "ab" of length 2 and fails; a minimum of 0 or less skips the check.
		if (config.getMinimumCharacter() > 0 && value.length() < config.getMinimumCharacter())
		{
			textBox.setError(HpdGuiUtil.text(languageEvent, "general.minimum.characters") + " " + config.getMinimumCharacter());
			return false;
		}
		// The pattern is tested against the trimmed text with any "*" still in it, not against the
		// stripped value, and test matches anywhere in the text unless the pattern is anchored.
		if (!HpdGuiUtil.isEmpty(config.getRegex()) && !RegExp.compile(config.getRegex()).test(text))
		{
			textBox.setError(HpdGuiUtil.text(languageEvent, config.getRegexMessage()));
			return false;
		}
		// With a system, "123" is sent as an identifier of that system; without one, as a plain
		// string value.
		if (!HpdGuiUtil.isEmpty(system))
		{
			addValue(request, new HpdIdentifierValue(system, value));
		}
		else
		{
			addValue(request, new HpdStringValue(value));
		}
		return true;
	}

	@Override
	public void clearValue()
	{
		textBox.clearErrorOrSuccess();
		try
		{
			// The default is used as written, unlike the check box's "true" test, and a null
			// default leaves the box empty.
			textBox.setText(config.getDefaultValue() != null ? config.getDefaultValue() : "");
		}
		catch (CodeSystemException e)
		{
			textBox.setText("");
		}
	}

	@Override
	public void setEnabled(boolean isEnabled)
	{
		textBox.setEnabled(isEnabled);
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		textBox.setLabel(getLabelText());
	}
}
