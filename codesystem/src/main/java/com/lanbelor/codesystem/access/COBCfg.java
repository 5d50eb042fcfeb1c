/*
 * Finds a child-object setting by scanning the owner's children in order and returning the first
 * one the filter accepts, or any first child when the filter is null. With COB_AND_PARENTS the
 * scan continues with each parent's children. If nothing matches, a mandatory setting throws;
 * otherwise the default is returned, and a plain value is first wrapped in a new code item.
 */
package com.lanbelor.codesystem.access;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.BoolValue;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.StringValue;

/**
 * Descriptor of a child object: the first child of the owner that the filter selects. A default
 * that is no code object (e.g. true or "x") is returned as a new BoolValue (for BoolValue.class)
 * or StringValue holding it as value.
 */
public class COBCfg<T> extends COBCfgValueBase<T> {

	/**
	 * The only mutable field; setFilter changes it for every later value call on this shared
	 * descriptor.
	 */
	private COBIteratorFilter filter;

	protected final Class<?> valueClass;

	public COBCfg(COBIteratorFilter filter, Class<?> ownerClass, COBCfgValueResolver resolver, Class<?> valueClass,
			Object defaultValue, boolean mandatory, String description) {
		super(ownerClass, resolver, defaultValue, mandatory, description);
		this.filter = filter;
		this.valueClass = valueClass;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T value(CodeObject owner) throws CodeSystemException {
		COBIteratorFilter current = filter;
		// next returns null after the first object unless the resolver is COB_AND_PARENTS, so the
		// nearest level that has a match wins.
		for (CodeObject c = owner; c != null; c = next(c)) {
			for (CodeObject child : c.getChilds()) {
				if (current == null || current.matches(child)) {
					// The child is not checked against valueClass, so the filter must only accept
					// objects of type T.
					return (T) child;
				}
			}
		}
		if (mandatory) {
			throw missing(owner, "child object");
		}
		if (defaultValue == null || defaultValue instanceof CodeObject) {
			return (T) defaultValue;
		}
		// e.g. default Boolean.TRUE with valueClass BoolValue.class gives a BoolValue whose
		// "value" is "true"; any other valueClass gives a StringValue. Each call builds a new
		// object with no parent.
		CI wrapped = valueClass == BoolValue.class ? new BoolValue() : new StringValue();
		wrapped.setAttribute("value", String.valueOf(defaultValue));
		return (T) wrapped;
	}

	public COBIteratorFilter getFilter() {
		return filter;
	}

	public void setFilter(COBIteratorFilter filter) {
		this.filter = filter;
	}
}
