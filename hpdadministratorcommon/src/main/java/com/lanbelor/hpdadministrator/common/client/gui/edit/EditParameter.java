/*
 * Holds the shared flow of a configured edit field. setValue reads the target element of the
 * edited object into the widget through showValue. getValue takes the widget's text through
 * getInput, checks it, and writes it back through writeValue. The target is the edited object
 * itself or, with an xpathSelect, the element that selection returns from it. Subclasses supply
 * the widget, these hooks and the error display. The last language event is kept so labels and
 * messages can be rebuilt in the current language.
 */
package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.google.gwt.core.client.GWT;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.ui.Composite;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;

import gwt.material.design.client.ui.MaterialColumn;

/**
 * Base of the configured edit fields. A field edits the value at its parameter (a logical name or
 * path of the edited object's model); with an xpathSelect it first selects (or, on writing,
 * creates) that element and edits the parameter inside it. It checks the mandatory flag and the
 * configured regular expression when its value is taken.
 */
public abstract class EditParameter extends Composite implements LanguageListener
{
	protected MaterialColumn column = new MaterialColumn();

	protected HpdEditDataBlockField field;

	/**
	 * Null until it is passed in, or set by setValue or bind; while it is null, getValue still
	 * checks the input but writes nothing.
	 */
	protected FhirObjectWrapper fhirObject = null;

	/**
	 * Stays null until the first non-null language event; getLabelText and the messages pass it on
	 * as it is.
	 */
	protected LanguageEvent languageEvent = null;

	/**
	 * @param fhirObject the edited object, may be null (then set later with setValue)
	 * @param field the field configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	protected EditParameter(FhirObjectWrapper fhirObject, HpdEditDataBlockField field) throws CodeSystemException
	{
		this.field = field;
		this.fhirObject = fhirObject;
		// Without a configured layout the column keeps its default grid.
		if (!HpdGuiUtil.isEmpty(field.getLayout()))
		{
			column.setGrid(field.getLayout());
		}
		initWidget(column);
	}

	/**
	 * Shows the value of the given object.
	 * 
	 * @param fhirObject the edited object
	 * @throws Exception when the value cannot be read
	 */
	public void setValue(FhirObjectWrapper fhirObject) throws Exception
	{
		this.fhirObject = fhirObject;
		// With no object the widget is cleared by passing null, and target() is skipped because
		// with an xpathSelect it would dereference the object.
		showValue(fhirObject == null ? null : target());
	}

	/**
	 * Sets the object the input is written to, keeping the input shown.
	 * 
	 * @param fhirObject the edited object
	 */
	public void bind(FhirObjectWrapper fhirObject)
	{
		// Unlike setValue, nothing is read here, so input typed before binding is written into
		// this object by the next getValue.
		this.fhirObject = fhirObject;
	}

	/**
	 * Validates the input and writes it into the edited object.
	 * 
	 * @param validate false: write without checking
	 * @return false when the input is invalid (the field shows why)
	 * @throws Exception when the value cannot be written
	 */
	public boolean getValue(boolean validate) throws Exception
	{
		String text = getInput();
		if (validate)
		{
			clearError();
			// The mandatory check runs before the pattern, and the pattern only applies to
			// non-empty input. Example with regex "[0-9]+": an optional empty field passes, a
			// mandatory empty one fails with the mandatory message, and "12a" fails with the regex
			// info text.
			if (HpdGuiUtil.isEmpty(text) && field.isMandatory())
			{
				showError(HpdGuiUtil.text(languageEvent, "general.field.mandatory"));
				return false;
			}
			if (!HpdGuiUtil.isEmpty(text) && !HpdGuiUtil.isEmpty(field.getRegex()) && !RegExp.compile(field.getRegex()).test(text))
			{
				showError(HpdGuiUtil.text(languageEvent, field.getRegexInfo()));
				return false;
			}
		}
		// Disabled fields are checked but never written, so the values they show stay as they are
		// in the object.
		if (fhirObject != null && field.isEnabled())
		{
			writeValue(target());
		}
		return true;
	}

	/**
	 * @return true if the field has input
	 */
	public boolean hasInput()
	{
		return !HpdGuiUtil.isEmpty(getInput());
	}

	/**
	 * @return the object the parameter is read from and written to
	 */
	protected FhirObjectWrapper target() throws Exception
	{
		if (!HpdGuiUtil.isEmpty(field.getXPathSelect()))
		{
			return fhirObject.getXPathSelect(field.getXPathSelect());
		}
		return fhirObject;
	}

	/**
	 * @return the label text in the current language
	 */
	protected String getLabelText()
	{
		try
		{
			// Example: a mandatory field shows its translated label followed by " *".
			return HpdGuiUtil.text(languageEvent, field.getLabel()) + (field.isMandatory() ? " *" : "");
		}
		catch (CodeSystemException e)
		{
			GWT.log("EditParameter.getLabelText", e);
			// A configuration that cannot be read gives an empty label instead of failing the
			// widget's construction.
			return "";
		}
	}

	/**
	 * Shows the value of the target (null: empty).
	 */
	protected abstract void showValue(FhirObjectWrapper target) throws Exception;

	/**
	 * Writes the input into the target.
	 */
	protected abstract void writeValue(FhirObjectWrapper target) throws Exception;

	/**
	 * @return the input as text (for the checks)
	 */
	protected abstract String getInput();

	protected abstract void showError(String message);

	protected abstract void clearError();

	public abstract void setEnabled(boolean isEnabled);

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		// A null event keeps the previous one rather than clearing the language.
		if (languageEvent != null)
		{
			this.languageEvent = languageEvent;
		}
	}
}
