/*
 * Keeps a list box whose first item is always an empty choice with the value "". Subclasses refill
 * it when choices arrive, either loaded by themselves or pushed by the view's GlobalDataProvider.
 * A subclass refills by calling clearChoices, adding its items, then calling select with the value
 * clearChoices returned, so a selection survives the reload. A value shown before its choice
 * exists is kept in pendingValue and selected by the next refill that contains it. The input is
 * the selected value, with "" meaning nothing is chosen.
 */
package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;
import com.lanbelor.hpdadministrator.common.client.gui.listener.GlobalDataConsumer;
import com.lanbelor.hpdadministrator.common.client.gui.listener.GlobalDataProvider;
import com.lanbelor.valueset.model.interfaces.Code;

import gwt.material.design.client.ui.MaterialListValueBox;

import java.util.List;

/**
 * Base of the edit fields with a list box of choices ({@link EditValueListParameter},
 * {@link EditResourceListParameter}): the list box with its empty choice, the registration as a
 * consumer of the view's global data provider, and a value shown before its choice is loaded,
 * which is selected once the choices are there. Each data kind a subclass does not take is
 * ignored.
 */
public abstract class EditListParameter extends EditParameter implements GlobalDataConsumer
{
	/**
	 * Item values are what getInput returns and subclasses write; item texts are what the user
	 * sees.
	 */
	protected MaterialListValueBox<String> listBox = new MaterialListValueBox<String>();

	protected GlobalDataProvider globalDataProvider;

	/** value to select once the choices are there */
	private String pendingValue = null;

	/**
	 * @param fhirObject the edited object, may be null
	 * @param field the field configuration
	 * @param globalDataProvider the view's data provider, may be null
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	protected EditListParameter(FhirObjectWrapper fhirObject, HpdEditDataBlockField field, GlobalDataProvider globalDataProvider)
			throws CodeSystemException
	{
		super(fhirObject, field);
		this.globalDataProvider = globalDataProvider;
		listBox.setPlaceholder(getLabelText());
		listBox.setEnabled(field.isEnabled());
		listBox.addItem("", "");
		column.add(listBox);
		// Only a field with a consumer key and no provider key registers, so a field that loads
		// data for the view never also waits for it.
		if (isConsumer())
		{
			globalDataProvider.registerDataConsumer(this, field.getGlobalDataConsumer());
		}
	}

	protected boolean isConsumer() throws CodeSystemException
	{
		// Example: with a provider present, an empty provider key and the consumer key "roles",
		// this gives true. A field with both keys set counts as a provider and loads the data
		// itself.
		return globalDataProvider != null && HpdGuiUtil.isEmpty(field.getGlobalDataProvider()) && !HpdGuiUtil.isEmpty(field.getGlobalDataConsumer());
	}

	@Override
	public void onDataProvide(List<Code> codes)
	{
	}

	@Override
	public void onDataProvide(String dataBundle)
	{
	}

	/**
	 * Empties the list but for its empty choice, before it is filled anew.
	 * 
	 * @return the value to select once it is filled: the pending one, else the selected one
	 */
	protected String clearChoices()
	{
		String current = listBox.getSelectedValue();
		// A pending value wins only while nothing real is selected. Example: showValue got "A"
		// before the choices loaded, so the box shows "" and "A" is pending; after the reload,
		// select("A") finds it. If the user picked "B" in the meantime, "B" is kept.
		String selected = pendingValue != null && (current == null || current.isEmpty()) ? pendingValue : current;
		listBox.clear();
		// The empty choice is added back first, so it stays at index 0 and "" always selects it.
		listBox.addItem("", "");
		return selected;
	}

	/**
	 * Selects the value; one not among the choices (yet) selects the empty choice and is kept
	 * pending.
	 */
	protected void select(String value)
	{
		// An index below 0 means the value is not among the current items.
		if (value != null && listBox.getIndex(value) >= 0)
		{
			listBox.setSelectedValue(value);
			pendingValue = null;
		}
		else
		{
			listBox.setSelectedValue("");
			// A null value also clears the pending value, so showing an empty object forgets an
			// earlier pending one.
			pendingValue = value;
		}
	}

	@Override
	protected String getInput()
	{
		String value = listBox.getSelectedValue();
		// With no item selected the result is "", so the mandatory check sees the input as empty.
		return value != null ? value : "";
	}

	@Override
	protected void showError(String message)
	{
		listBox.setError(message);
	}

	@Override
	protected void clearError()
	{
		listBox.clearErrorOrSuccess();
	}

	@Override
	public void setEnabled(boolean isEnabled)
	{
		try
		{
			listBox.setEnabled(isEnabled && field.isEnabled());
		}
		catch (CodeSystemException e)
		{
			listBox.setEnabled(isEnabled);
		}
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		listBox.setPlaceholder(getLabelText());
	}
}
