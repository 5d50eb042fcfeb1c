package com.lanbelor.gwt.material.validator;

import gwt.material.design.client.base.validator.AbstractValidator;

/**
 * Rejects null and whitespace-only input: "  " is invalid, while " a " is valid.
 */
public class ValidatorEmpty extends AbstractValidator<String> {

	/**
	 * Stays -1 unless the priority constructor sets it, and getPriority returns it unchanged.
	 */
	protected int priority = -1;

	/**
	 * @see AbstractValidator#AbstractValidator(String)
	 */
	public ValidatorEmpty(String invalidMessageOverride) {
		super(invalidMessageOverride);
	}

	/**
	 * @see AbstractValidator#AbstractValidator(String)
	 * @param priority The priority this validator has in validator queue.
	 */
	public ValidatorEmpty(String invalidMessageOverride, int priority) {
		super(invalidMessageOverride);
		this.priority = priority;
	}

	/**
	 * @return the priority this validator has in validator queue.
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * @see Validator#isValid(Object)
	 */
	@Override
	public boolean isValid(String value) {
		if (value == null || value.trim().isEmpty()) {
			return false;
		}
		return true;
	}
}
