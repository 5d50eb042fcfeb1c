/*
 * Extends the material date picker so a date can be typed as text as well as chosen in the pop-up.
 * The constructor wraps the input and label in panels beside a calendar button, sets the default
 * format and regex, and adds a validator for the typed text. load() swaps the parent's input
 * handlers for focus, blur and input listeners that parse typed text, clamp it to the min and max
 * dates and set it, and unload() removes them again. Language changes inject the picker's locale
 * script and reload the widget on a deferred tick.
 */
package com.lanbelor.gwt.material.date;

import static gwt.material.design.client.js.JsMaterialElement.$;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.material.date.resources.SpiritMaterialDateResources;
import com.lanbelor.gwt.material.date.resources.css.ResourceGssSpiritMaterialDatePicker;

import gwt.material.design.client.base.mixin.ReadOnlyMixin;
import gwt.material.design.client.base.mixin.SpiritReadOnlyMixin;
import gwt.material.design.client.base.validator.AbstractValidator;
import gwt.material.design.client.constants.ButtonSize;
import gwt.material.design.client.constants.DatePickerLanguage;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialDatePicker;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.html.DateInput;
import gwt.material.design.jquery.client.api.Functions;
import gwt.material.design.jquery.client.api.JQueryElement;

import java.util.Date;

public class SpiritMaterialDatePicker extends MaterialDatePicker implements LanguageListener
{
	
	/** Constants */
	protected static final String DEFAULT_REGEX_DATE = "(0[1-9]|[12][0-9]|3[01])[\\.](0[1-9]|1[012])[\\.]\\d{4}";
	
	/**
	 * Pattern used for parsing and as the default placeholder; its upper-case form DD.MM.YYYY is
	 * the default text of format errors.
	 */
	protected static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy";
	
	/** Gss */
	protected ResourceGssSpiritMaterialDatePicker gssResource = null;
	
	/** Buttons */
	protected MaterialButton buttonShowPicker = null;

	/** Vars */
	protected String oldInputValue = "";

	/**
	 * Strict parser built from the current format string; the constructor sets it through
	 * setFormat before any parsing, and parseDate depends on it being non-null.
	 */
	protected DateTimeFormat dateFormat = null;

	/**
	 * Text shown in format errors while a placeholder is set; only setFormat(String, String) and
	 * setDateFormatDisplay change it after construction.
	 */
	protected String dateFormatDisplay = DEFAULT_DATE_FORMAT.toUpperCase();

	/** Panels */
	protected MaterialPanel panelContainerInput = null;
	
	protected MaterialPanel panelWrapperInput = null;

	/**
	 * Regex the typed text must match before it is parsed; the default accepts day 01 to 31, a
	 * dot, month 01 to 12, a dot and a four-digit year, so day 31 in February passes the regex and
	 * is then rejected by strict parsing.
	 */
	protected String regexDate = null;
	
	private ReadOnlyMixin<MaterialDatePicker, DateInput> readOnlyMixin;
	
	public SpiritMaterialDatePicker()
	{
		super();

		setSelectionType(MaterialDatePickerType.YEAR_MONTH_DAY);

		gssResource = SpiritMaterialDateResources.INSTANCE.gss();
		gssResource.ensureInjected();
		
		// The regex and format are set before anything can validate or parse, since the validator
		// and parseDate read both.
		setRegexDate(DEFAULT_REGEX_DATE);
		setFormat(DEFAULT_DATE_FORMAT);

		addStyleName(gssResource.spiritMaterialDatePicker());
		addStyleName("sMaterialDatePicker");

		panelContainerInput = new MaterialPanel();
		panelContainerInput.getElement().addClassName(gssResource.panelContainerInput());
		// The container goes in at index 0, ahead of the children the parent already holds.
		insert(panelContainerInput, 0);

		
		
		panelWrapperInput = new MaterialPanel();
		panelWrapperInput.getElement().addClassName(gssResource.panelWrapperInput());

		/** wraps the date input and its label */
		panelWrapperInput.add(getDateInput());
		panelWrapperInput.add(getLabel());		

		panelContainerInput.add(panelWrapperInput);
		
		buttonShowPicker = new MaterialButton("", IconType.EVENT);
		buttonShowPicker.getElement().addClassName(gssResource.buttonOpenDatePicker());
		buttonShowPicker.setSize(ButtonSize.MEDIUM);
		// The button stays out of the tab order so keyboard users tab into the text input instead.
		buttonShowPicker.setTabIndex(-1);
		buttonShowPicker.getIcon().removeStyleName("left");
		panelContainerInput.add(buttonShowPicker);

		// The widget root is also taken out of the tab order, leaving the input, given tabindex 0
		// in load(), as the focus target.
		setTabIndex(-1);

		addValidator(new AbstractValidator<Date>("")
		{
			@Override
			public int getPriority()
			{
				return 0;
			}

			@Override
			public boolean isValid(Date value)
			{
				// Reads the raw text of the input rather than the picker's Date value, so text
				// that never parsed is still judged.
				final String dateString = getDateInput().getElement().getPropertyString("value");

				if (!dateString.isEmpty())
				{
					if (dateString.matches(getRegexDate()))
					{
						return parseDate(dateString) != null;
					}
					else
					{
						return false;
					}
				}

				// An empty field passes this check; text with a one-digit day fails the regex and
				// returns false without parsing.
				return true;
			}

			@Override
			public String getInvalidMessage(String key)
			{
				return getFormatErrorString();
			}
		});
		
		setPlaceholder(DEFAULT_DATE_FORMAT);
		
		setDetectOrientation(true);
	}
	
	/**
	 * Only languages that carry a script are handled: the script is injected into the top window,
	 * the picker is stopped and the widget unloaded, then reloaded later so it is rebuilt after
	 * the script has run.
	 */
	protected void setupLanguage(final DatePickerLanguage language)
	{
		if (language.getJs() != null)
		{
			ScriptInjector.fromString(language.getJs().getText()).setWindow(ScriptInjector.TOP_WINDOW).inject();
								
			getPicker().stop();

			unload();

			// Deferring load() lets the current event finish before all handlers are attached
			// again.
			Scheduler.get().scheduleDeferred(() -> {
				load();						
			});
		}
	}
	
	@Override
	public void load()
	{
		super.load();

		final JQueryElement pickerInput = $(getDateInput().getElement());
		final JQueryElement pickerHolder = $(getElement()).find(".picker__holder");
		final JQueryElement pickerInputLabel = $(getLabel().getElement());
		
		// Places the label directly after the input element once super.load() has run.
		pickerInputLabel.insertAfter(getDateInput().getElement());
		
		$(buttonShowPicker.getElement()).on("click", (Functions.EventFunc) event ->{
			open();

			return true;
		});
		
		// Removing the parent's keydown, focus and click handlers on the input leaves the handlers
		// below and the calendar button as this class's way to react and open the pop-up.
		pickerInput.off("keydown");
		pickerInput.off("focus");
		pickerInput.off("click");
		
		if(!isReadOnly()) 
		{
			// Clears readonly on the input unless the widget is read-only, so a date can be typed.
			pickerInput.removeAttr("readonly");
		}
		

		pickerInput.attr("tabindex", "0");

		pickerInput.on("focus", (Functions.EventFunc) event -> {

			getLabel().addStyleName("active");
			return true;

		});

		// Two separate blur handlers run: this one lowers the label and clears messages when the
		// field and placeholder are both empty, the next validates when validate-on-blur is on;
		// unload() removes both with one off("blur").
		pickerInput.on("blur", (Functions.EventFunc) event -> {

			final String valuePickerInput = getDateInput().getElement().getPropertyString("value");
			if (valuePickerInput.isEmpty() && getPlaceholder().isEmpty())
			{
				getLabel().removeStyleName("active");
				clearErrorOrSuccess();
			}

			return true;
		});

		pickerInput.on("blur", (Functions.EventFunc) event -> {
			if (getValidatorMixin().isValidateOnBlur())
			{
				validate();
			}
			return true;
		});

		pickerInput.on("input", (Functions.EventFunc) event -> {

			final String stringDate = getDateInput().getElement().getPropertyString("value");

			// oldInputValue skips reprocessing when the text is unchanged; it is updated on every
			// input event, even for text that failed the regex.
			if (!oldInputValue.equals(stringDate))
			{
				if (stringDate.matches(getRegexDate()))
				{
					clearErrorOrSuccess();

					// Text can match the regex yet fail strict parsing, for example day 31 in a
					// 30-day month; then nothing is set and no error is shown here.
					final Date parsedDate = parseDate(stringDate);

					if (parsedDate != null)
					{
						// Out-of-range dates are clamped: a typed date before the minimum sets the
						// minimum, one after the maximum sets the maximum, each with events fired.
						if (getDateMin() != null && parsedDate.before(getDateMin()))
						{
							setDate(getDateMin(), true);
						}
						else if (getDateMax() != null && parsedDate.after(getDateMax()))
						{
							setDate(getDateMax(), true);
						}
						else
						{
							setDate(parsedDate, true);
						}
					}
				}
				else
				{
					// Non-matching text shows the format error at once and leaves the current date
					// value unchanged.
					setFormatError();
				}
			}

			oldInputValue = stringDate;

			// Emptying the field resets the date silently, fires one ValueChangeEvent with null
			// only if a date was set, clears the widget and keeps the label raised.
			if (stringDate.isEmpty())
			{
				if (getDate() != null)
				{
					setDate((Date)null, false);
					ValueChangeEvent.fire(this, null);
				}
				clear();
				getLabel().addStyleName("active");
			}

			return true;

		});
		
		// Keeps the pop-up holder out of the tab order.
		pickerHolder.attr("tabindex", "-1");

		if (getPlaceholder() != null && !getPlaceholder().isEmpty())
		{
			getLabel().addStyleName("active");
		}
	}
	
	@Override
	public void setDate(Date date)
	{
		// Both setDate variants clear any shown error or success state first, so a date set from
		// code never keeps a stale format error.
		clearErrorOrSuccess();

		super.setDate(date);
	}
	
	public void setDate(Date date, boolean fireEvents)
	{
		clearErrorOrSuccess();
		setValue(date, fireEvents);
	}

	@Override
	public void unload()
	{
		super.unload();
		
		$(buttonShowPicker.getElement()).off("click");
		
		final JQueryElement pickerInput = $(getDateInput().getElement());

		pickerInput.off("focus");
		pickerInput.off("blur");
		pickerInput.off("input");
		
		
	}

	@Override
	protected void onClose()
	{
		super.onClose();

		final JQueryElement pickerInput = $(getDateInput().getElement());

		// Focus returns to the text input on a deferred tick, after the parent's close handling
		// has finished.
		Scheduler.get().scheduleDeferred(() -> {
			pickerInput.focus();
		});
	}

	@Override
	protected void onOpen()
	{
		super.onOpen();

		final JQueryElement picker = $(getElement()).find(".picker");

		// The pop-up element gets focus on a deferred tick, after the parent's open handling has
		// run.
		Scheduler.get().scheduleDeferred(() -> {
			picker.focus();
		});
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// The button follows the enabled state, so a disabled widget cannot be opened through it.
		buttonShowPicker.setEnabled(enabled);
	}

	/**
	 * Sets the date format of dateInput element.
	 * 
	 * to specify display string of date format, see {@link #setFormat(String, String)}
	 * 
	 * @param stringDateFormat
	 */
	@Override
	public void setFormat(String stringDateFormat)
	{
		super.setFormat(stringDateFormat);

		// Keeps the strict parser in step with the parent's format; dateFormatDisplay keeps its
		// previous text.
		dateFormat = DateTimeFormat.getFormat(stringDateFormat);
	}

	/**
	 * Sets the date format of dateInput element.
	 * Exposed this method to set the display of date format
	 * 
	 * @param stringDateFormat
	 * @param stringDateFormatDisplay
	 */
	public void setFormat(String stringDateFormat, String stringDateFormatDisplay)
	{
		super.setFormat(stringDateFormat);

		dateFormat = DateTimeFormat.getFormat(stringDateFormat);
		// Unlike the one-argument overload, this also replaces the text shown in format errors.
		dateFormatDisplay = stringDateFormatDisplay;
	}

	protected Date parseDate(final String stringDate)
	{
		Date parsedDate = null;

		try
		{
			// parseStrict throws IllegalArgumentException on text that does not fit the pattern or
			// names an impossible date; that becomes null, which callers treat as invalid.
			parsedDate = dateFormat.parseStrict(stringDate);

			return parsedDate;
		}
		catch (final IllegalArgumentException e)
		{
			/** date not valid */
			return null;
		}
	}

	public void setRegexDate(final String regexDate)
	{
		this.regexDate = regexDate;
	}

	public String getRegexDate()
	{
		return regexDate;
	}

	protected String getFormatErrorString()
	{
		String formatErrorString = "";

		// With the constructor's placeholder the message reads Format "DD.MM.YYYY" from
		// dateFormatDisplay; with an empty placeholder it upper-cases the parser's pattern
		// instead.
		if (getPlaceholder() != null && !getPlaceholder().isEmpty())
		{
			formatErrorString = "Format \"" + dateFormatDisplay + "\"";
		}
		else
		{
			formatErrorString = "Format \"" + dateFormat.getPattern().toUpperCase() + "\"";
		}

		return formatErrorString;
	}

	protected void setFormatError()
	{
		setError(getFormatErrorString());
	}

	@Override
	public boolean validate()
	{
		// A successful result marks the input valid and drops invalid; a failed one leaves the
		// classes to the parent.
		final boolean isValid = super.validate();

		if (isValid)
		{
			getDateInput().addStyleName("valid");
			getDateInput().removeStyleName("invalid");
		}

		return isValid;
	}

	@Override
	public boolean validate(boolean show)
	{
		final boolean isValid = super.validate(show);

		if (isValid)
		{
			// With show false the classes are untouched, so silent validation changes no styling.
			if (show)
			{
				getDateInput().addStyleName("valid");
				getDateInput().removeStyleName("invalid");
			}
		}

		return isValid;
	}

	@Override
	public void clear()
	{
		super.clear();

		// Resetting oldInputValue lets the next input event process text equal to what was typed
		// before clearing.
		oldInputValue = "";

		if (getPlaceholder() != null && !getPlaceholder().isEmpty())
		{
			getLabel().addStyleName("active");
		}
	}

	@Override
	public void setPlaceholder(String placeholder)
	{
		// The placeholder is stored only as the input's attribute, which getPlaceholder reads back
		// and the format error text depends on.
		getDateInput().getElement().setAttribute("placeholder", placeholder);
		
		// The label is raised only when it already has text.
		if(!getLabel().getText().isEmpty())
		{
			getLabel().setStyleName("active");
		}
	}

	public String getPlaceholder()
	{
		return getDateInput().getElement().getAttribute("placeholder");
	}

	public void setLabel(String label)
	{
		getLabel().setText(label);
		
		// The label is raised only when the input has a non-empty placeholder.
		if(!getPlaceholder().isEmpty())
		{
			getLabel().setStyleName("active");
		}
	}

	public String getDateFormatDisplay()
	{
		return dateFormatDisplay;
	}

	public void setDateFormatDisplay(String dateFormatDisplay)
	{
		this.dateFormatDisplay = dateFormatDisplay;
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent) 
	{
		// Null events are ignored; codes are upper-cased before the enum lookup, so "en" and "EN"
		// match the same constant, and a null or unknown code falls back to English.
		if(languageEvent != null) 
		{
			/** english by default */
			DatePickerLanguage languageToSet = DatePickerLanguage.EN;
			
			if(languageEvent.getLanguageCode() != null) 
			{
				try {
					languageToSet = DatePickerLanguage.valueOf(languageEvent.getLanguageCode().toUpperCase());
				}catch(IllegalArgumentException iae) {
					
					/** language code not found, keep english by default */
					languageToSet = DatePickerLanguage.EN;
				}
			}
			
			setLanguage(languageToSet);
		}
	}
	
	public void setHideButtonToday(boolean hide)
	{
		// Hiding is done purely by toggling a stylesheet class on the widget.
		if(hide) 
		{
			addStyleName(gssResource.hideButtonToday());
		}else {
			removeStyleName(gssResource.hideButtonToday());
		}
	}
	
	@Override
	protected ReadOnlyMixin<MaterialDatePicker, DateInput> getReadOnlyMixin() 
	{
		// Created on first call and cached, replacing the parent's mixin with a
		// SpiritReadOnlyMixin bound to the date input.
		if(readOnlyMixin == null) 
		{
			readOnlyMixin = new SpiritReadOnlyMixin<MaterialDatePicker, DateInput>(this, getDateInput());
		}
		
		return readOnlyMixin;
	}
	
	@Override
	public void setReadOnly(boolean value) 
	{
		super.setReadOnly(value);
		// While read-only the button is disabled and the input carries the readonly attribute, so
		// neither typing nor the button changes the date.
		buttonShowPicker.setEnabled(!value);
		
		if(value) 
		{
			getDateInput().getElement().setAttribute("readonly", "true");
		}else {
			getDateInput().getElement().removeAttribute("readonly");
		}
		
	}
	
	public HandlerRegistration addKeyDownHandler(KeyDownHandler handler) {
		// Key handlers go on the text input rather than the widget root, so they receive the keys
		// typed into the field.
		return getDateInput().addDomHandler(handler, KeyDownEvent.getType());
	}
	
	public HandlerRegistration addKeyPressHandler(KeyPressHandler handler) {
		return getDateInput().addDomHandler(handler, KeyPressEvent.getType());
	}
	
	public HandlerRegistration addKeyUpHandler(KeyUpHandler handler) {
		return getDateInput().addDomHandler(handler, KeyUpEvent.getType());
	}
	
	@Override
	protected void select() 
	{
		// Clears any error or success state before the parent's select() runs, so a format error
		// left from typing does not stay shown.
		clearErrorOrSuccess();
		
		super.select();
	}
}
