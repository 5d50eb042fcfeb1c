package com.lanbelor.gwt.material.validator.util;

import com.google.gwt.core.client.GWT;
import com.lanbelor.ehr.base.common.datavalidation.config.StringValidationInfo;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.gwt.material.date.SpiritMaterialDatePicker;
import com.lanbelor.gwt.material.validator.ValidatorRegEx;

import gwt.material.design.client.base.AbstractValueWidget;
import gwt.material.design.client.base.HasPlaceholder;
import gwt.material.design.client.base.validator.BlankValidator;
import gwt.material.design.client.ui.MaterialListValueBox;
import gwt.material.design.client.ui.MaterialTextBox;
import gwt.material.design.client.ui.MaterialValueBox;
import gwt.material.design.client.ui.html.Label;

/**
 * Applies a StringValidationInfo to material inputs as validators, a placeholder and a mandatory
 * marker on the label.
 */
public class UtilStringValidationInfo {

	/**
	 * Adds validators to input by the given validation info/configuration.<br>
	 * Nothing is done in case that any parameter is <code>NULL</code>.
	 * 
	 * @param listBox        The material list box to apply validators to.
	 * @param validationInfo The validation info/configuration to apply.
	 */
	public static void applyStringValidatorInfo(MaterialListValueBox<?> listBox, StringValidationInfo validationInfo) {
		GWT.log("UtilStringValidationInfo-applyStringValidatorInfo");
		// Unlike the text box and date picker overloads, the active flag is not checked. Inactive
		// info still adds the mandatory validator and placeholder here.
		if (listBox == null || validationInfo == null) {
			return;
		}
		
		//only for debugging:
		String dataName = validationInfo.getName();
		GWT.log("applyStringValidator for: " + dataName);
		GWT.log("allowNull: " + validationInfo.isAllowNull());
		GWT.log("allowEmpty: " + validationInfo.isAllowEmpty());
		
		applyMandatory(listBox, validationInfo);
		applyPlaceholder(listBox, validationInfo);
		
		//only for debugging:
		GWT.log("isValidateOnBlur: " + listBox.isValidateOnBlur());
	}

	/**
	 * Adds validators to textbox by the given validation info/configuration.<br>
	 * Nothing is done in case that any parameter is <code>NULL</code> or the validation info is not active.
	 * 
	 * @param textBox        The material text box to apply validators to.
	 * @param validationInfo The validation info/configuration to apply.
	 */
	public static void applyStringValidatorInfo(MaterialTextBox textBox, StringValidationInfo validationInfo) {
		GWT.log("UtilStringValidationInfo-applyStringValidatorInfo");
		if (textBox == null || validationInfo == null || !validationInfo.isActive()) {
			return;
		}
		
		//only for debugging:
		String dataName = validationInfo.getName();
		GWT.log("applyStringValidator for: " + dataName);
		GWT.log("allowNull: " + validationInfo.isAllowNull());
		GWT.log("allowEmpty: " + validationInfo.isAllowEmpty());
		
		applyMandatory(textBox, validationInfo);
		// The text box is the only input that also gets the format regex.
		applyRegex(textBox, validationInfo);
		applyPlaceholder(textBox, validationInfo);
		
		//only for debugging:
		GWT.log("isValidateOnBlur: " + textBox.isValidateOnBlur());
	}

	/**
	 * Adds validators to datepicker by the given validation info/configuration.<br>
	 * Nothing is done in case that any parameter is <code>NULL</code> or the validation info is not active.
	 * 
	 * @param datePicker        The material datepicker to apply validators to.
	 * @param validationInfo The validation info/configuration to apply.
	 */
	public static void applyStringValidatorInfo(SpiritMaterialDatePicker datePicker, StringValidationInfo validationInfo) {
		GWT.log("UtilStringValidationInfo-applyStringValidatorInfo");
		if (datePicker == null || validationInfo == null || !validationInfo.isActive()) {
			return;
		}
		
		//only for debugging:
		String dataName = validationInfo.getName();
		GWT.log("applyStringValidator for: " + dataName);
		GWT.log("allowNull: " + validationInfo.isAllowNull());
		GWT.log("allowEmpty: " + validationInfo.isAllowEmpty());
		
		applyMandatory(datePicker, validationInfo);
		applyPlaceholder(datePicker, validationInfo);
		
		//only for debugging:
		GWT.log("isValidateOnBlur: " + datePicker.isValidateOnBlur());
	}

	/**
	 * Adds a regex validator only when a non-blank format regex is configured.
	 */
	protected static void applyRegex(AbstractValueWidget<String> input, StringValidationInfo validationInfo) {
		if (input == null || validationInfo == null) {
			return;
		}
		String formatRegex = validationInfo.getFormatRegex();
		GWT.log("formatRegex: " + formatRegex);
		
		if (formatRegex != null && !formatRegex.trim().isEmpty()) {
			String formatExample = validationInfo.getFormatExample();
			String invalidMessage = null;
			
			//the chosen message is used as language key below
			String invalidRegexMessage = validationInfo.getInvalidRegexMessage();
			// The message is chosen in this order: the configured regex message, then "Format: "
			// plus the example, then the fixed fallback. An example "AB-12" gives "Format: AB-12".
			if (invalidRegexMessage == null || invalidRegexMessage.trim().isEmpty()) {
				if (formatExample != null && !formatExample.trim().isEmpty()) {
					invalidMessage = "Format: " + formatExample;
				} else {
					invalidMessage = "Ungültiges Format";
				}
			} else {
				invalidMessage = invalidRegexMessage;
			}
			// The chosen text is used as a language key, so a configured message must exist as a
			// key in the language properties.
			invalidMessage = LanguageManager.getInstance().getLanguageProperties().getString(invalidMessage);
			// Priority 0 is explicit, so ValidatorRegEx reports 0 instead of the inherited
			// priority.
			input.addValidator(new ValidatorRegEx(formatRegex, invalidMessage, 0));
		}
	}

	protected static void applyPlaceholder(HasPlaceholder input, StringValidationInfo validationInfo) {
		if (input == null || validationInfo == null) {
			return;
		}
		String formatExample = validationInfo.getFormatExample();
		GWT.log("formatExample: " + formatExample);
		
		// A blank example leaves any existing placeholder untouched.
		if (formatExample != null && !formatExample.trim().isEmpty()) {
			input.setPlaceholder(formatExample);
		}
	}

	protected static void applyMandatory(AbstractValueWidget<?> input, StringValidationInfo validationInfo) {
		GWT.log("UtilStringValidationInfo-applyMandatory");
		if (input == null || validationInfo == null) {
			return;
		}
		// The input is mandatory if either null or empty is disallowed. Only when both are allowed
		// is nothing added.
		if (validationInfo.isAllowNull() && validationInfo.isAllowEmpty()) {
			return;
		}
		
		LanguageEvent language = LanguageManager.getInstance().getLanguageAsEvent();
		
		input.addValidator(new BlankValidator(language.getLanguageProperties().getString("registration.validation.info.list.box.blank")));
		
		//mark the label of the underlying material component as mandatory
		Label label = null;
		// Only list boxes and value boxes expose a label here. Other inputs get the validator but
		// no marker.
		if (input instanceof MaterialListValueBox<?>) {
			MaterialListValueBox<?> inputCasted = (MaterialListValueBox<?>) input;
			label = inputCasted.getLabel();
		} else if (input instanceof MaterialValueBox<?>) {
			MaterialValueBox<?> inputCasted = (MaterialValueBox<?>) input;
			label = inputCasted.getLabel();
		}
		
		if (label != null) {
			String currentLabelText = label.getText();
			// Blank label text stays unmarked. Each call appends another " *" and another
			// validator, so this runs once per input.
			if (currentLabelText != null && !currentLabelText.trim().isEmpty()) {
				label.setText(currentLabelText + " *");
			}
		}
	}
}
