/*
 * A serializable key and value pair. The key is what SessionPropHolder stores, replaces and
 * removes the property by.
 */
package com.lanbelor.ehr.shared.sessionprop;

import java.io.Serializable;

/**
 * A session property: a value kept under a key in the session's property holder. Custom
 * properties use a free key; defined ones (SessionPropertyDefined) a {@link SessionPropKey}.
 */
public class SessionProperty implements Serializable {

	private static final long serialVersionUID = -2297815566021355541L;

	private String _key = null;
	private String _value = null;

	/**
	 * Leaves key and value null. A holder would then store such a property under a null key.
	 */
	public SessionProperty() {
		super();
	}

	public SessionProperty(String key, String value) {
		_key = key;
		_value = value;
	}

	public String getKey() {
		return _key;
	}

	public String getValue() {
		return _value;
	}

	@Override
	public String toString() {
		return "[" + _key + "=" + _value + "]";
	}
}
