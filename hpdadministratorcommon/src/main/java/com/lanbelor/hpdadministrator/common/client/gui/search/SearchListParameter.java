/*
 * Shared list-box behaviour for choice fields. The constructor places a list box with a leading
 * empty entry into the column. setValue checks the selection and hands a non-empty one to the
 * subclass's searchValue before adding it under the parameter name, and clearValue selects the
 * configured default. Both subclasses add their real entries later in callbacks and then reselect.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchValue;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchParameter;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;

import gwt.material.design.client.ui.MaterialListValueBox;

/**
 * Base of the search fields with a list box of choices ({@link SearchValueListParameter},
 * {@link SearchResourceListParameter}): the list box with its empty choice, the mandatory check,
 * and the configured default on clearing. Subclasses fill the choices and turn the chosen one into
 * a search value.
 */
public abstract class SearchListParameter extends SearchParameter
{
	/**
	 * Entry values are the strings that searchValue receives; the shown text of each entry is the
	 * second argument of addItem.
	 */
	protected MaterialListValueBox<String> listBox = new MaterialListValueBox<String>();

	/**
	 * @param layout the grid of the field
	 * @param config the parameter configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	protected SearchListParameter(String layout, HpdSearchParameter config) throws CodeSystemException
	{
		super(layout, config);
		listBox.setPlaceholder(getLabelText());
		// The empty entry stands for no choice: setValue treats its value as empty input, and
		// clearValue falls back to it.
		listBox.addItem("", "");
		column.add(listBox);
	}

	/**
	 * @param selected the chosen value (not empty)
	 * @return the value searched for it
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	protected abstract HpdSearchValue searchValue(String selected) throws CodeSystemException;

	@Override
	public boolean setValue(HpdSearchRequest request) throws Exception
	{
		// Errors from an earlier attempt are removed first so a now valid selection shows no old
		// message.
		listBox.clearErrorOrSuccess();
		String selected = listBox.getSelectedValue();
		// An empty selection fails only for a mandatory field; an optional one leaves the request
		// without this parameter and still counts as valid.
		if (HpdGuiUtil.isEmpty(selected))
		{
			if (config.isMandatory())
			{
				listBox.setError(HpdGuiUtil.text(languageEvent, "general.field.mandatory"));
				return false;
			}
			return true;
		}
		addValue(request, searchValue(selected));
		return true;
	}

	@Override
	public void clearValue()
	{
		listBox.clearErrorOrSuccess();
		try
		{
			String defaultValue = config.getDefaultValue();
			// The default is selected only if the list already holds it: with default "active" the
			// empty entry is chosen until a load adds an "active" entry and clearValue runs again.
			listBox.setSelectedValue(defaultValue != null && listBox.getIndex(defaultValue) >= 0 ? defaultValue : "");
		}
		catch (CodeSystemException e)
		{
			// An unreadable configuration falls back to the empty entry.
			listBox.setSelectedValue("");
		}
	}

	@Override
	public void setEnabled(boolean isEnabled)
	{
		listBox.setEnabled(isEnabled);
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		listBox.setPlaceholder(getLabelText());
	}
}
