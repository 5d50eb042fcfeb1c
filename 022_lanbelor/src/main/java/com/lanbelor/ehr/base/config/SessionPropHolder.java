/*
 * Keeps one session's properties in a map by key, and every method is synchronized on the holder.
 * addProperty refuses a key that is already present, while setProperty overwrites. Callers get
 * only copies of the map.
 */
package com.lanbelor.ehr.base.config;

import com.lanbelor.ehr.base.session.EhrBaseObjectCreator;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.sessionprop.SessionPropKey;
import com.lanbelor.ehr.shared.sessionprop.SessionProperty;

import java.util.HashMap;

/**
 * The properties of one EHR session, by key. Defined properties are kept under the name of their
 * {@link SessionPropKey}, custom ones under their own key.
 */
public class SessionPropHolder {

	/**
	 * The key is the property's getKey(). Defined properties are expected to carry their
	 * SessionPropKey name so that removeProperty(SessionPropKey) finds them.
	 */
	private final HashMap<String, SessionProperty> _mapProps = new HashMap<String, SessionProperty>();

	@SuppressWarnings("unused")
	public SessionPropHolder(EhrBaseObjectCreator theObjectYouCanNotHave) {
	}

	/**
	 * Adds a property; a property already held under the same key is an error.
	 */
	public synchronized void addProperty(SessionProperty prop) throws EhrException {
		// HashMap allows a null key, so a property with a null key can be added once and then
		// counts as present.
		if (_mapProps.containsKey(prop.getKey())) {
			throw new EhrException(EhrExceptionCode.SESSIONPROPERTY, "session property '" + prop.getKey() + "' already exists");
		}
		_mapProps.put(prop.getKey(), prop);
	}

	/**
	 * Sets a property, replacing one held under the same key.
	 */
	public synchronized void setProperty(SessionProperty prop) {
		_mapProps.put(prop.getKey(), prop);
	}

	public synchronized void removeProperty(String key) {
		_mapProps.remove(key);
	}

	public synchronized void removeProperty(SessionPropKey key) {
		// Removes by the enum constant's name, the same string under which a defined property is
		// stored.
		_mapProps.remove(key.name());
	}

	/**
	 * Returns a copy of the properties by key.
	 */
	public synchronized HashMap<String, SessionProperty> getMap() {
		// A shallow copy: adding or removing entries in it leaves the holder unchanged, but the
		// SessionProperty objects are the same ones.
		return new HashMap<String, SessionProperty>(_mapProps);
	}

	public synchronized void clear() {
		_mapProps.clear();
	}

	@Override
	public synchronized String toString() {
		return "SessionPropHolder " + _mapProps.values();
	}
}
