/*
 * Base of the typed setting descriptors; each subclass implements value(owner) with the helpers
 * here. next defines the search path: the owner alone, or the owner and then its parents up to the
 * root. attribute follows that path for attributes, and COBCfg follows it for children. All fields
 * are fixed in the constructor and no per-owner state is kept, so one descriptor can read any
 * number of owners.
 */
package com.lanbelor.codesystem.access;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;

/**
 * Base of the descriptors of a config class: a setting read from a code object, with a default
 * and a mandatory flag. The owner class is documentation only.
 */
public abstract class COBCfgValueBase<T> {

	/**
	 * Where a value is looked for: on the object only, or on the object and then its parents.
	 */
	public enum COBCfgValueResolver {
		COB_ONLY, COB_AND_PARENTS
	}

	protected final Class<?> ownerClass;
	protected final COBCfgValueResolver resolver;
	protected final Object defaultValue;
	protected final boolean mandatory;
	protected final String description;

	protected COBCfgValueBase(Class<?> ownerClass, COBCfgValueResolver resolver, Object defaultValue, boolean mandatory,
			String description) {
		this.ownerClass = ownerClass;
		// A null resolver becomes COB_ONLY, so next can compare against it without a null check.
		this.resolver = resolver == null ? COBCfgValueResolver.COB_ONLY : resolver;
		this.defaultValue = defaultValue;
		this.mandatory = mandatory;
		this.description = description;
	}

	/**
	 * The value for the given owner object.
	 *
	 * @throws CodeSystemException when a mandatory value is missing or a value cannot be converted
	 */
	public abstract T value(CodeObject owner) throws CodeSystemException;

	/**
	 * The next object to look at: the parent with COB_AND_PARENTS, else null.
	 */
	protected CodeObject next(CodeObject current) {
		// Only COB exposes a parent, so any other CodeObject ends the search even with
		// COB_AND_PARENTS.
		if (resolver == COBCfgValueResolver.COB_AND_PARENTS && current instanceof COB) {
			return ((COB) current).getParent();
		}
		return null;
	}

	/**
	 * The attribute of the owner (or, with COB_AND_PARENTS, of its nearest parent that has it).
	 */
	protected String attribute(CodeObject owner, String name) {
		for (CodeObject c = owner; c != null; c = next(c)) {
			// A present value stops the search even when it is empty, so an empty attribute on a
			// child hides the parent's value.
			String value = c.getAttrVal(name);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	protected CodeSystemException missing(CodeObject owner, String what) {
		// Tolerates a null owner, which yields "in 'null' ()". A typical result is "Mandatory
		// attribute 'x' missing in 'k' (class name): " followed by the description.
		return new CodeSystemException("Mandatory " + what + " missing in '" + (owner == null ? null : owner.getKey()) + "' ("
				+ (owner == null ? "" : owner.getClass().getName()) + "): " + description);
	}
}
