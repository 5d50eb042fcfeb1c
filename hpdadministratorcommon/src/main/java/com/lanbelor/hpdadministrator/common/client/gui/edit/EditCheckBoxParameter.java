/*
 * Maps a configured parameter to a check box. The stored text "true" checks the box, and anything
 * else, including a missing value or no target, leaves it unchecked. Writing always stores "true"
 * or "false". The label is built from the field configuration and rebuilt on each language change.
 * Enabling combines the caller's flag with the field's own flag. The input is never empty, so the
 * mandatory check in EditParameter.getValue never fails here. showError and clearError do nothing,
 * so a failed pattern check only makes getValue return false.
 */
package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import gwt.material.design.client.ui.MaterialCheckBox;

/**
 * Edit field for a boolean value ("true"/"false"), e.g. the active flag.
 */
public class EditCheckBoxParameter extends EditParameter
{
	private MaterialCheckBox checkBox = new MaterialCheckBox();

	/**
	 * @param fhirObject the edited object, may be null
	 * @param field the field configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public EditCheckBoxParameter(FhirObjectWrapper fhirObject, HpdEditDataBlockField field) throws CodeSystemException
	{
		super(fhirObject, field);
		checkBox.setText(getLabelText());
		checkBox.setEnabled(field.isEnabled());
		column.add(checkBox);
	}

	@Override
	protected void showValue(FhirObjectWrapper target) throws Exception
	{
		// Only the exact text "true" checks the box; values such as "TRUE" or "1" leave it
		// unchecked.
		checkBox.setValue(target != null && "true".equals(target.getValue(field.getParameter())));
	}

	@Override
	protected void writeValue(FhirObjectWrapper target) throws Exception
	{
		target.setValue(field.getParameter(), getInput());
	}

	@Override
	protected String getInput()
	{
		// Boolean.TRUE.equals treats a null check box value as unchecked, so the result is never
		// empty or null.
		return Boolean.TRUE.equals(checkBox.getValue()) ? "true" : "false";
	}

	@Override
	protected void showError(String message)
	{
	}

	@Override
	protected void clearError()
	{
	}

	@Override
	public void setEnabled(boolean isEnabled)
	{
		try
		{
			// The configured flag can only narrow the caller's flag; if the configuration cannot
			// be read, the caller's flag is used alone.
			checkBox.setEnabled(isEnabled && field.isEnabled());
		}
		catch (CodeSystemException e)
		{
			checkBox.setEnabled(isEnabled);
		}
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		checkBox.setText(getLabelText());
	}
}
