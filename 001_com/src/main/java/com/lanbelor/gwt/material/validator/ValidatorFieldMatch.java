package com.lanbelor.gwt.material.validator;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.HasValue;

import gwt.material.design.client.base.validator.FieldMatchValidator;

public class ValidatorFieldMatch<T> extends FieldMatchValidator<T> {

	/**
	 * -1 means no priority was given. See getPriority.
	 */
	protected int priority = -1;

	/**
	 * @see FieldMatchValidator#FieldMatchValidator(HasValue, String)
	 */
	public ValidatorFieldMatch(HasValue<T> verifyField, String invalidMessageOverride) {
		super(verifyField, invalidMessageOverride);
	}

	/**
	 * @param priority The priority this validator has in validator queue.
	 * @see FieldMatchValidator#FieldMatchValidator(HasValue, String)
	 */
	public ValidatorFieldMatch(HasValue<T> verifyField, String invalidMessageOverride, int priority) {
		super(verifyField, invalidMessageOverride);
		this.priority = priority;
	}

	/**
	 * @see AbstractValidator#getPriority()
	 * @return the priority this validator has in validator queue, or the inherited one if none was set.
	 */
	@Override
	public int getPriority() {
		GWT.log("priority: " + priority);
		// Only values of 0 or more count as set, so 0 is a valid explicit priority. The default
		// -1, or any negative value, defers to the inherited priority.
		if (priority >= 0) {
			return priority;
		}
		return super.getPriority();
	}
}
