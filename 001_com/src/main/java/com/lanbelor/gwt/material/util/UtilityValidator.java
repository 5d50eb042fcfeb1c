package com.lanbelor.gwt.material.util;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.regexp.shared.RegExp;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.valueset.model.interfaces.Code;
import com.melvitro.cldtoehr.pat.EhrDomainClientDto;

import gwt.material.design.client.base.validator.AbstractValidator;
import gwt.material.design.client.base.validator.Validator;

import java.util.Date;
import java.util.List;

/**
 * Several validators here remember the last value passed to isValid, so getInvalidMessage reports
 * on that value; one instance shared between fields mixes their messages.
 */
public class UtilityValidator {

	/**
	 * Valid only when the list is non-empty and its first entry has a non-null code; later entries
	 * are not checked. The base gets an empty message, and the text comes from getInvalidMessage.
	 */
	public static Validator<List<Code>> getListBoxValidator(String errorMessage) {

		return new AbstractValidator<List<Code>>("") {

			@Override
			public boolean isValid(List<Code> value) {

				this.value = value;

				boolean isValid = false;
				if ((value != null) && (value.size() != 0) && (value.get(0).getCode() != null))
					isValid = true;

				return isValid;


			} // public boolean isValid(List<Code> value)

			private List<Code> value;

			public String getInvalidMessage(String key) {

				if ((value != null) && (value.size() != 0) && (value.get(0).getCode() != null))
					return "";

				return errorMessage;

			} // public String getInvalidMessage(String key)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<List<Code>>("")

	} // public static Validator<List<Code>> getListBoxValidator(String errorMessage)

	/**
	 * Any non-null selection passes; errorMessage is handed to the base validator.
	 */
	public static AbstractValidator<EhrDomainClientDto> getListValueBoxAvailableDomainClientValidator(String errorMessage) {

		return new AbstractValidator<EhrDomainClientDto>(errorMessage) {

			@Override
			public boolean isValid(EhrDomainClientDto value) {

				if (value == null)
					return false;

				return true;

			} // public boolean isValid(EhrDomainClientDto value)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<EhrDomainClientDto>(errorMessage)

	} // public static AbstractValidator<EhrDomainClientDto> getListValueBoxAvailableDomainClientValidator(String errorMessage)

	public static AbstractValidator<Domain> getListValueBoxAvailableDomainValidator(String errorMessage) {

		return new AbstractValidator<Domain>(errorMessage) {

			@Override
			public boolean isValid(Domain value) {

				if (value == null)
					return false;

				return true;

			} // public boolean isValid(Domain value)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<Domain>(errorMessage)

	} // public static AbstractValidator<Domain> getListValueBoxAvailableDomainValidator(String errorMessage)

	/**
	 * Whitespace-only input counts as empty.
	 */
	public static Validator<String> getTextBoxNotEmptyValidator(String errorMessage) {

		return new AbstractValidator<String>(errorMessage) {

			@Override
			public boolean isValid(String value) {

				if ((value == null) || value.trim().isEmpty())
					return false;

				return true;

			} // public boolean isValid(String value)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<String>(errorMessage)

	} // public static Validator<String> getTextBoxNotEmptyValidator(String errorMessage)

	public static Validator<String> getTextBoxEmailValidator(final String errorMessage, final int priority) {

		return new AbstractValidator<String>(errorMessage) {

			@Override
			public boolean isValid(String value) {

				String patternString = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.(?:[a-zA-Z]{2,6})$";
				RegExp regex = RegExp.compile(patternString);

				if (!regex.test(value))
					return false;

				return true;

			} // public boolean isValid(String value)

			public int getPriority() {
				return priority;
			} // public int getPriority()

		}; // return new AbstractValidator<String>(errorMessage)

	} // public static Validator<String> getTextBoxEmailValidator(final String errorMessage, final int priority)

	public static Validator<Date> getBirthDateValidator(final String errorMessage, final int priority) {

		return new AbstractValidator<Date>(errorMessage) {

			@Override
			public boolean isValid(Date value) {

				if (value == null)
					return false;

				// Formatting and parsing back with yyyyMMdd drops the time of day, so nowDate is
				// today at midnight. A value up to that instant passes; a later time today or any
				// future day fails.
				DateTimeFormat dateFormater = DateTimeFormat.getFormat("yyyyMMdd");
				String nowDateString = dateFormater.format(new Date());
				Date nowDate = dateFormater.parse(nowDateString);

				if (nowDate.compareTo(value) >= 0)
					return true;

				return false;

			} // public boolean isValid(Date value)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<Date>(errorMessage)

	} // public static Validator<Date> getBirthDateValidator(String errorMessage, int priority)

	/**
	 * Creates a date validator that ensures that the date is not in the future.
	 *
	 * @return a date validator that ensures that the date is not in the future
	 */
	public static Validator<Date> getBirthDateValidator() {

		// The empty message makes getInvalidMessage fall back to the language properties.
		return getBirthDateValidator("");

	} // public static Validator<Date> getBirthDateValidator()

	public static Validator<Date> getBirthDateValidator(String errorMessage) {

		return new AbstractValidator<Date>(errorMessage) {

			Date value = null;

			public String getInvalidMessage(String key) {

				String invalidMessage = null;

				// A non-empty explicit message wins; otherwise a null last value gets the
				// mandatory text and any other value the not-valid text.
				if ((errorMessage != null) && !errorMessage.isEmpty())
					invalidMessage = errorMessage;
				else if ((this.value == null))
					invalidMessage = SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.field.mandatory");
				else
					invalidMessage = SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.field.not.valid");

				return invalidMessage;

			} // public String getInvalidMessage(String key)

			@Override
			public boolean isValid(Date value) {

				this.value = value;

				if (value == null)
					return false;

				DateTimeFormat dateFormater = DateTimeFormat.getFormat("yyyyMMdd");
				String nowDateString = dateFormater.format(new Date());
				Date nowDate = dateFormater.parse(nowDateString);

				if (nowDate.compareTo(value) >= 0)
					return true;

				return false;

			} // public boolean isValid(Date value)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<Date>(errorMessage)

	} // public static Validator<Date> getBirthDateValidator(String errorMessage)

	/**
	 * Creates a date validator that ensures that the selected
	 * date lies at least the given number of years in the past.
	 *
	 * @return a date validator that ensures that the given
	 * 			legal age is reached
	 */
	public static Validator<Date> getLegalAgeValidator(final String age) {

		// age is also passed to the base as its message, but getInvalidMessage below builds the
		// text from general.birthdate.legal.age with age as argument.
		return new AbstractValidator<Date>(age) {

			Date value = null;

			public String getInvalidMessage(String key) {

				return LanguageManager.getInstance().getLanguageProperties().getString("general.birthdate.legal.age", new String[] { age });

			} // public String getInvalidMessage(String key)

			@Override
			public boolean isValid(Date value) {

				this.value = value;

				// A null date passes, so this validator alone does not make the field mandatory.
				if (value != null)
					return validateLegalAge(value);

				return true;

			} // public boolean isValid(Date value)

			private boolean validateLegalAge(Date selectedDate) {

				// A null or empty age turns the check off; a non-numeric age throws
				// NumberFormatException below.
				if ((age == null) || age.isEmpty())
					return true;

				Date nowDate = new Date();

				// Compares year, then month, then day of month. getYear and getMonth are offset
				// (year minus 1900, months from 0), but both sides share the offset. With age 18,
				// a birth date exactly 18 years before today passes, one a day later fails.
				if ((nowDate.getYear() - new Integer(age)) < selectedDate.getYear())
					return false;
				else if ((nowDate.getYear() - new Integer(age)) == selectedDate.getYear()) {
					if (nowDate.getMonth() < selectedDate.getMonth())
						return false;
					else if (nowDate.getMonth() == selectedDate.getMonth()) {
						if (nowDate.getDate() < selectedDate.getDate())
							return false;
						else
							return true;
					} // else if (nowDate.getMonth() == selectedDate.getMonth())
					else
						return true;
				} // else if ((nowDate.getYear() - new Integer(age)) == selectedDate.getYear())
				else
					return true;

			} // private boolean validateLegalAge(Date selectedDate)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<Date>(age)

	} // public static Validator<Date> getLegalAgeValidator(String age)

	/**
	 * Same test as getListBoxValidator(String), but the message is the localized mandatory text,
	 * or empty for a passing value.
	 */
	public static Validator<List<Code>> getListBoxValidator() {

		return new AbstractValidator<List<Code>>("") {

			@Override
			public boolean isValid(List<Code> value) {

				this.value = value;

				boolean isValid = false;
				if ((value != null) && (value.size() != 0) && (value.get(0).getCode() != null))
					isValid = true;

				return isValid;


			} // public boolean isValid(List<Code> value)

			private List<Code> value;

			public String getInvalidMessage(String key) {

				if ((value != null) && (value.size() != 0) && (value.get(0).getCode() != null))
					return "";

				return SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.field.mandatory");

			} // public String getInvalidMessage(String key)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<List<Code>>("")

	} // public static Validator<List<Code>> getListBoxValidator()

	/**
	 * Same test as getTextBoxNotEmptyValidator(String), but the message is the localized mandatory
	 * text, or empty for a passing value.
	 */
	public static Validator<String> getTextBoxNotEmptyValidator() {

		return new AbstractValidator<String>("") {

			@Override
			public boolean isValid(String value) {

				this.value = value;

				if ((value == null) || (value.trim().length() == 0))
					return false;
				else
					return true;

			} // public boolean isValid(String value)

			private String value;

			public String getInvalidMessage(String key) {

				if (!((value == null) || (value.trim().length() == 0)))
					return "";

				return SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.field.mandatory");

			} // public String getInvalidMessage(String key)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<String>("")

	} // public static Validator<String> getTextBoxNotEmptyValidator()

	public static Validator<String> getMobilePhoneValidator() {

		return new AbstractValidator<String>("") {

			@Override
			public boolean isValid(String value) {

				this.value = value;

				boolean isValid = true;

				// Null or empty input passes. Otherwise the number must start with + or 00
				// followed by digits only: +123456 and 00123456 pass, 0123456 and +12 34 fail.
				if ((value != null) && !value.isEmpty()) {

					String patternString = "^\\+[0-9]+$|^00[0-9]+$";
					RegExp regex = RegExp.compile(patternString);
					isValid = regex.test(value);

				} // if ((value != null) && !value.isEmpty())

				return isValid;

			} // public boolean isValid(String value)

			private String value;

			public String getInvalidMessage(String key) {

				return SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.field.not.valid");

			} // public String getInvalidMessage(String key)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<String>("")

	} // public static Validator<String> getMobilePhoneValidator()

	/**
	 * Same test as getMobilePhoneValidator(). A null invalidMessage falls back to the not-valid
	 * text; an empty one is returned as is.
	 */
	public static Validator<String> getMobilePhoneValidator(final String invalidMessage) {

		return new AbstractValidator<String>("") {

			@Override
			public boolean isValid(String value) {

				this.value = value;

				boolean isValid = true;

				if ((value != null) && !value.isEmpty()) {

					String patternString = "^\\+[0-9]+$|^00[0-9]+$";
					RegExp regex = RegExp.compile(patternString);
					isValid = regex.test(value);

				} // if ((value != null) && !value.isEmpty())

				return isValid;

			} // public boolean isValid(String value)

			private String value;

			public String getInvalidMessage(String key) {

				if (invalidMessage != null)
					return invalidMessage;

				return SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.field.not.valid");

			} // public String getInvalidMessage(String key)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<String>("")

	} // public static Validator<String> getMobilePhoneValidator(final String invalidMessage)

	/**
	 * There is no getInvalidMessage override, so the base's errorMessage is used.
	 */
	public static Validator<String> getKvnrValidator(String errorMessage) {

		return new AbstractValidator<String>(errorMessage) {

			@Override
			public boolean isValid(String value) {

				this.value = value;

				return isValidKvnr(value);

			} // public boolean isValid(String value)

			private String value;

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<String>(errorMessage)

	} // public static Validator<String> getKvnrValidator(String errorMessage)

	public static Validator<String> getKvnrValidator() {

		return new AbstractValidator<String>("") {

			@Override
			public boolean isValid(String value) {

				this.value = value;

				return isValidKvnr(value);

			} // public boolean isValid(String value)

			private String value;

			public String getInvalidMessage(String key) {

				return SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.field.not.valid");

			} // public String getInvalidMessage(String key)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<String>("")

	} // public static Validator<String> getKvnrValidator()

	/**
	 * Accepts one uppercase letter and nine digits. The letter becomes its two-digit alphabet
	 * position and the last digit is the check digit. Example: A123456780 gives 0112345678 with
	 * check digit 0; the weighted sum is 40, and 40 % 10 = 0, so it passes, while A123456789
	 * fails.
	 */
	public static boolean isValidKvnr(String kvnrToCheck) {

		boolean isValidKvnr = false;

		if ((kvnrToCheck != null) && !kvnrToCheck.isEmpty()) {

			String patternString = "^[A-Z]{1}[0-9]{9}$";
			RegExp regex = RegExp.compile(patternString);
			if (regex.test(kvnrToCheck)) {

				String letter = kvnrToCheck.substring(0, 1);
				String letterValue = getAlphabeticalValue(letter);
				String kvnrPruefziffer = kvnrToCheck.substring(kvnrToCheck.length()-1);
				String kvnr = kvnrToCheck.substring(0, kvnrToCheck.length() - 1);
				// letter is always A to Z here, so as a regex it matches itself, and the first
				// match is the leading character.
				kvnr = kvnr.replaceFirst(letter, letterValue);
				isValidKvnr = kvnrPruefziffer.equals(String.valueOf(createPruefziffer(kvnr)));

			} // if (regex.test(kvnrToCheck))

		} // if ((kvnrToCheck != null) && !kvnrToCheck.isEmpty())

		return isValidKvnr;

	} // public static boolean isValidKvnr(String kvnrToCheck)

	/**
	 * Returns the alphabet position as two digits, A to 01 and Z to 26. Lowercase is upper-cased
	 * first; null, longer strings and non-letters give null.
	 */
	protected static String getAlphabeticalValue(String letter) {

		String alphabeticValue = null;

		if ((letter != null) && (letter.length() == 1)) {
			int temp = letter.toUpperCase().charAt(0);
			int temp_integer = 64;
			if (temp <= 90 & temp >= 65) {

				int alphabeticValueInt = temp - temp_integer;

				if (alphabeticValueInt < 10)
					alphabeticValue = "0" + alphabeticValueInt;
				else
					alphabeticValue = ""+alphabeticValueInt;

			} // if (temp <= 90 & temp >= 65)
		} // if ((letter != null) && (letter.length() == 1))

		return alphabeticValue;

	} // protected static String getAlphabeticalValue(String letter)

	/**
	 * Weights alternate 1, 2 from index 0, and a product above 9 loses 9, e.g. 8 * 2 = 16 becomes
	 * 7. The result is the sum modulo 10; an empty array gives 0.
	 */
	public static int createPruefziffer(int[] digits) {

		int sum = 0;

		int length = digits.length;
		for (int i = 0; i < length; i++) {
			int digit = digits[i];
			if (i % 2 == 0)
				digit = digit * 1;
			else
				digit = digit * 2;
			sum += digit > 9 ? digit - 9 : digit;
		}

		return sum % 10;

	} // public static int createPruefziffer(int[] digits)

	public static int createPruefziffer(String digits) {

		// Each character must be a digit, or Integer.valueOf throws NumberFormatException; a null
		// string throws NullPointerException.
		int[] digitsInt = new int[digits.length()];
		for (int i = 0; i < digits.length(); i++)
			digitsInt[i] = Integer.valueOf(digits.substring(i, i + 1));

		return createPruefziffer(digitsInt);

	} // public static int createPruefziffer(String digits)

	/**
	 * Only emptiness is checked; null elements count.
	 */
	public static <T> Validator<List<T>> getListNotEmptyValidator(final Class<T> type) {

		return new AbstractValidator<List<T>>("") {

			@Override
			public boolean isValid(List<T> value) {

				GWT.log("getListNotEmptyValidator-isValid");
				this.value = value;

				boolean isValid = false;
				if ((value != null) && (value.size() != 0))
					isValid = true;

				return isValid;


			} // public boolean isValid(List<T> value)

			private List<T> value;

			public String getInvalidMessage(String key) {

				if ((value != null) && (value.size() != 0))
					return "";

				return SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.field.mandatory");

			} // public String getInvalidMessage(String key)

			public int getPriority() {
				return 0;
			} // public int getPriority()

		}; // return new AbstractValidator<List<T>>("")
	} // public static Validator<List<T>> getListNotEmptyValidator(final Class<T> type)

} // public class UtilityValidator
