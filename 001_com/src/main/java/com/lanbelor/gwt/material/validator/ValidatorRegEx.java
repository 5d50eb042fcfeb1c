package com.lanbelor.gwt.material.validator;

import com.google.gwt.core.shared.GWT;

import gwt.material.design.client.base.validator.RegExValidator;

public class ValidatorRegEx extends RegExValidator {

	/**
	 * -1 means no priority was given. See getPriority.
	 */
	protected int priority = -1;

	/**
	 * @see RegExValidator#RegExValidator(String, String)
	 */
	public ValidatorRegEx(String pattern, String invalidMessageOverride) {
		super(pattern, invalidMessageOverride);
	}

	/**
	 * @param priority The priority this validator has in validator queue.
	 * @see RegExValidator#RegExValidator(String, String)
	 */
	public ValidatorRegEx(String pattern, String invalidMessageOverride, int priority) {
		super(pattern, invalidMessageOverride);
		this.priority = priority;
	}

	/**
	 * @see AbstractValidator#getPriority()
	 * @return the priority this validator has in validator queue, or the inherited one if none was set.
	 */
	@Override
	public int getPriority() {
		GWT.log("priority: " + priority);
		// A negative value, including the default -1, falls back to the inherited priority. 0 and
		// above are returned as set.
		if (priority >= 0) {
			return priority;
		}
		return super.getPriority();
	}
}
