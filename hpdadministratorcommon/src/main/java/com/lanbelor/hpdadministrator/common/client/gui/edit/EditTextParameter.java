/*
 * Edits a parameter as free text in a text box labelled with the field's translated label, marked
 * with " *" when the field is mandatory. A missing value shows as an empty box. The input is
 * trimmed before it is checked and written, so surrounding spaces never reach the object, and
 * input of only spaces counts as empty for the mandatory check. Check errors appear on the text
 * box and are cleared before each new check.
 */
package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import gwt.material.design.client.ui.MaterialTextBox;

/**
 * Edit field for a text value (also used for dates, numbers and every type without a field of its
 * own; the configured regular expression checks the form).
 */
public class EditTextParameter extends EditParameter
{
	private MaterialTextBox textBox = new MaterialTextBox();

	/**
	 * @param fhirObject the edited object, may be null
	 * @param field the field configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public EditTextParameter(FhirObjectWrapper fhirObject, HpdEditDataBlockField field) throws CodeSystemException
	{
		super(fhirObject, field);
		textBox.setLabel(getLabelText());
		textBox.setEnabled(field.isEnabled());
		column.add(textBox);
	}

	@Override
	protected void showValue(FhirObjectWrapper target) throws Exception
	{
		String value = target != null ? target.getValue(field.getParameter()) : null;
		// Null is shown as "", so the box never keeps the previous object's text.
		textBox.setText(value != null ? value : "");
	}

	@Override
	protected void writeValue(FhirObjectWrapper target) throws Exception
	{
		target.setValue(field.getParameter(), getInput());
	}

	@Override
	protected String getInput()
	{
		// Example: "  abc " is checked and written as "abc"; "   " becomes "" and fails a
		// mandatory check.
		return textBox.getText() != null ? textBox.getText().trim() : "";
	}

	@Override
	protected void showError(String message)
	{
		textBox.setError(message);
	}

	@Override
	protected void clearError()
	{
		textBox.clearErrorOrSuccess();
	}

	@Override
	public void setEnabled(boolean isEnabled)
	{
		try
		{
			// The configured flag can only narrow the caller's flag; if it cannot be read, the
			// caller's flag is used.
			textBox.setEnabled(isEnabled && field.isEnabled());
		}
		catch (CodeSystemException e)
		{
			textBox.setEnabled(isEnabled);
		}
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		textBox.setLabel(getLabelText());
	}
}
