package com.lanbelor.gwt.material.date;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.lanbelor.gwt.material.date.resources.SpiritMaterialDateResources;
import com.lanbelor.gwt.material.date.resources.css.ResourceGssSpiritMaterialDatePicker;

import gwt.material.design.addins.client.timepicker.MaterialTimePicker;
import gwt.material.design.client.base.mixin.ReadOnlyMixin;
import gwt.material.design.client.base.mixin.SpiritReadOnlyMixin;
import gwt.material.design.client.base.validator.AbstractValidator;
import gwt.material.design.client.constants.ButtonSize;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialInput;
import gwt.material.design.jquery.client.api.Functions;
import gwt.material.design.jquery.client.api.JQueryElement;

import java.util.Date;

import static gwt.material.design.client.js.JsMaterialElement.$;

/**
 * TimePicker mostrando el valor en formato 24 horas, el campo de texto es editable, se puede borrar y
 * un boton que permite abrir un panel con identica funcionalidad como el componente TimePicker de Gwt Material
 */
public class SpiritMaterialTimePicker extends MaterialTimePicker {
	/**
	 * Hours may have one or two digits (0-23), minutes exactly two. For example "7:05", "07:05"
	 * and "23:59" match, while "24:00" and "7:5" do not.
	 */
	protected static final String DEFAULT_REGEX_TIME = "^([0-9]|0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]$";
	protected static final String DEFAULT_TIME_FORMAT = "HH:mm";

	protected ResourceGssSpiritMaterialDatePicker gssResource = null;


	protected MaterialButton buttonShowPicker = null;
	protected String oldInputValue = "";
	protected DateTimeFormat timeFormat = null;
	protected DivElement containerInput = null;
	protected String regexTime = null;
	private ReadOnlyMixin<MaterialTimePicker, MaterialInput> readOnlyMixin;

	public SpiritMaterialTimePicker() {
		gssResource = SpiritMaterialDateResources.INSTANCE.gss();
		gssResource.ensureInjected();

		setRegexTime(DEFAULT_REGEX_TIME);

		// Must be set before the validator below is built, because that constructor call reads
		// timeFormat through getFormatErrorString().
		timeFormat = DateTimeFormat.getFormat(DEFAULT_TIME_FORMAT);

		// Tamaño por defecto del material
		addStyleName(gssResource.spiritMaterialDatePicker());

		// Utilizamos un contenedor flex para la entrada del valor y el boton
		containerInput = Document.get().createDivElement();
		containerInput.addClassName("containerInput");
		containerInput.getStyle().setDisplay(Style.Display.FLEX);
		// Lo insertamos como primer elemento para que el label aparezca luego
		getElement().insertFirst(containerInput);

		// Boton que muestra el panel del selector de hora
		buttonShowPicker = new MaterialButton("", IconType.ACCESS_TIME);
		buttonShowPicker.getElement().addClassName(gssResource.buttonOpenDatePicker());
		buttonShowPicker.setSize(ButtonSize.MEDIUM);
		buttonShowPicker.setTabIndex(-1);
        buttonShowPicker.getIcon().removeStyleName("left");
		add(buttonShowPicker);

		// Listener de los cambios
		addValueChangeHandler(new ValueChangeHandler<Date>() {
			@Override
			public void onValueChange(ValueChangeEvent<Date> event) {
				// Ocultamos cualquier error
				clearErrorOrSuccess();

				// Keeps oldInputValue equal to the text shown, so a value chosen in the panel is
				// not handled again by the input listener.
				String stringDate = getTimeInput().getElement().getPropertyString("value");
				oldInputValue = stringDate;

				// Puede ser que cambie desde la entrada de texto
				if (event != null && event.getValue() != null) {
					SpiritMaterialTimePicker.this.setValue(event.getValue());
				}
			}
		});

		setTabIndex(-1);

		// Definimos los validadores
		addValidator(new AbstractValidator<Date>(getFormatErrorString()) {
			public int getPriority() {
				return 0;
			}

			@Override
			public boolean isValid(Date value) {
				// Checks the raw text, not the Date. Empty text counts as valid, so a value can
				// only be made required by another validator.
				String dateString = getTimeInput().getElement().getPropertyString("value");
				if (!dateString.isEmpty()) {
					if (dateString.matches(getRegexTime()))
						return true;
					else
						return false;
				} else
					return true;
			}
		});

		// Ponemos el texto de referencia del campo de entrada con lo definido
		getTimeInput().getElement().setAttribute("placeholder", DEFAULT_TIME_FORMAT);
	}

	@Override
	public void load() {
		// Runs first so the input and the ".picker__holder" panel exist before they are moved or
		// changed.
		super.load();

		// Movemos los elementos al lugar correcto
		JQueryElement pickerInput = $(getTimeInput().getElement());
		JQueryElement pickerHolder = $(getElement()).find(".picker__holder");
		// The input is appended before the button, so the button sits after the input in the flex
		// container.
		pickerInput.appendTo($(containerInput));
		$(buttonShowPicker.getElement()).appendTo($(containerInput));

		// Al pulsar el boton se abre el panel
		$(buttonShowPicker.getElement()).on("click", (Functions.EventFunc) event -> {
			open();
			return true;
		});

		// Se quitan los listeners originales del campo de entrada
		pickerInput.off("keydown");
		pickerInput.off("focus");
		pickerInput.off("click");

		// Si no esta en solo lectura se permite escribir en el campo de entrada
		if (!isReadOnly()) {
			// The readonly attribute is only removed when the picker is editable;
			// setReadOnly(true) puts it back.
			pickerInput.removeAttr("readonly");
		}

		// Permitimos el foco con el tabulador
		pickerInput.attr("tabindex", "0");

		pickerInput.on("focus", (Functions.EventFunc) event -> {
			getPlaceholderLabel().addStyleName("active");
			return true;
		});

		pickerInput.on("blur", (Functions.EventFunc) event -> {
			String valuePickerInput = getTimeInput().getElement().getPropertyString("value");
			if (valuePickerInput.isEmpty()) {
				// Se desactiva el placeholder
				getPlaceholderLabel().removeStyleName("active");
				// Ocultamos cualquier error
				clearErrorOrSuccess();
			}
			return true;
		});

		// Tecleando en el input
		pickerInput.on("input", (Functions.EventFunc) event -> {
			String stringDate = getTimeInput().getElement().getPropertyString("value");
			// Se deja el texto activo
			if (!oldInputValue.equals(stringDate)) {
				GWT.log("stringDate " + stringDate);
				GWT.log("getRegexDate " + getRegexTime());
				GWT.log("stringDate.matches(getRegexDate()) " + stringDate.matches(getRegexTime()));
				// Comprobamos si se esta ingresando algo en formato
				if (stringDate.matches(getRegexTime())) {
					// Si estaba activo el error se ocultan los mensajes porque ya es valido
					clearErrorOrSuccess();
					// Obtenemos la hora a partir de la cadena
					Date parsedDate = parseDate(stringDate);
					setValue(parsedDate);
				} else {
					GWT.log("ERROR");
					// The error shows while typing an incomplete time, such as "12:", and clears
					// once the text matches.
					setError(getFormatErrorString());
				}
			}
			oldInputValue = stringDate;
			// puede ser que querramos regresar atras con el teclado y que la cadena se quede vacia
			if (stringDate.isEmpty()) {
				// Se limpian los errores
				clear();
				// Se deja activar el placeholder para cuando se vuelva a poner el foco
				getPlaceholderLabel().addStyleName("active");
			}
			return true;
		});

		// tabIndex -1 para que el panel no reciba el foco con el tabulador
		pickerHolder.attr("tabindex", "-1");
	}

	@Override
	public void setValue(Date date) {
		// Ocultamos cualquier error
		clearErrorOrSuccess();
		// Pasamos el valor
		super.setValue(date);
	}

	@Override
	public void unload() {
		// Handlers bound in load() are removed here so a later load() does not stack a second
		// copy.
		super.unload();
		// Eliminamos el listener del boton
		$(buttonShowPicker.getElement()).off("click");

		// Eliminamos el listener del input
		JQueryElement pickerInput = $(getTimeInput().getElement());
		pickerInput.off("focus");
		pickerInput.off("input");
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The button follows the enabled state of the field.
		buttonShowPicker.setEnabled(enabled);
	}

	/**
	 * Convierte la cadena a una hora con el formato definido
	 * @param stringDate cadena ingresada
	 * @return la hora, o null si la cadena no es valida
	 */

	protected Date parseDate(String stringDate) {
		Date parsedDate = null;
		try {
			// parseStrict throws IllegalArgumentException on text that does not fit the pattern.
			// That becomes null instead of an exception.
			parsedDate = timeFormat.parseStrict(stringDate);
			return parsedDate;
		}  catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Define la expresión regular para validar la entrada
	 * @param regexTime
	 */
	public void setRegexTime(String regexTime) {
		this.regexTime = regexTime;
	}

	public String getRegexTime() {
		return regexTime;
	}

	/**
	 * Mensaje de error con el formato esperado
	 * @return {@link String}
	 */
	protected String getFormatErrorString() {
		// With the default format this yields: Format "HH:mm".
		return "Format " + "\"" + timeFormat.getPattern() + "\"";
	}

	@Override
	public boolean validate() {
		boolean isValid = super.validate();
		if (isValid) {
			// Adds "valid" and removes "invalid" only on success; a failed check leaves the
			// classes to super.validate().
			getTimeInput().addStyleName("valid");
			getTimeInput().removeStyleName("invalid");
		}
		return isValid;
	}

	@Override
	public boolean validate(boolean show) {
		boolean isValid = super.validate(show);
		// Styles change only when the result is meant to be shown.
		if (isValid && show) {
			getTimeInput().addStyleName("valid");
			getTimeInput().removeStyleName("invalid");
		}
		return isValid;
	}

	/**
	 * Retorna una instancia del boton que sirve para desplegar el panel del selector de hora
	 *
	 * @return {@link MaterialButton} Instancia del MaterialButton
	 */
	public MaterialButton getButton() {
		return buttonShowPicker;
	}

	protected ReadOnlyMixin<MaterialTimePicker, MaterialInput> getReadOnlyMixin() {

		// Created on first use and reused afterwards, bound to the time input.
		if (readOnlyMixin == null)
			readOnlyMixin = new SpiritReadOnlyMixin<>(this, getTimeInput());

		return readOnlyMixin;
	}

	/**
	 * Sobreescrito, porque el boton debe estar deshabilitado y habilitado dependiendo del valor que se establezca en readOnly
	 * @param value boolean true | false
	 */
	@Override
	public void setReadOnly(boolean value) {
		super.setReadOnly(value);

		// Cuando se este en readonly se bloquea el boton del calendario
		buttonShowPicker.setEnabled(!value);

		// El atributo readonly se pone o se quita directamente en el campo de entrada
		if (value) {
			getTimeInput().getElement().setAttribute("readonly", "true");
		} else {
			getTimeInput().getElement().removeAttribute("readonly");
		}
	}
}
