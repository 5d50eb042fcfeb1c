package com.lanbelor.gwt.application;

import java.util.HashMap;
import java.util.Map;

/**
 * The ApplicationStore is the Wrapper for modules that can be regarded as building store to store application wide values within the store.
 */
public class ApplicationStore {

	/**
	 * Lazily created single instance; all callers share one map.
	 */
	private static ApplicationStore INSTANCE = null;
	
	protected Map<String, Object> mapStore = new HashMap<String, Object>();
	
	private ApplicationStore() {
		super();
	}
	
	public static ApplicationStore getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ApplicationStore();
		}
		return INSTANCE;
	}
	
	public Object getValue(final String key) {
		return getValue(key, null);
	}
	
	public Object getValue(final String key, Object defaultValue) {
		// A key mapped to null and an absent key both yield defaultValue.
		Object valueToReturn = mapStore.get(key);
		if (valueToReturn == null) {
			valueToReturn = defaultValue;
		}
		return valueToReturn;
	}
	
	/**
	 * Sets a value into the application store.
	 * All values are settable.
	 * 
	 * @param key The Key for the value to set
	 * @param value The Value to store within the ApplicationStore
	 */
	public void setValue(final String key, final Object value) {
		mapStore.put(key, value);
	}
	
	public String getValueString(final String key) {
		return getValueString(key, null);
	}
	
	public String getValueString(final String key, String defaultValue) {
		// A value of another type under this key throws ClassCastException instead of returning
		// the default; the same holds for the Integer and Boolean getters.
		String value = (String) mapStore.get(key);
		return value != null ? value : defaultValue;
	}
	
	public Integer getValueInteger(final String key) {
		return getValueInteger(key, null);
	}
	
	public Integer getValueInteger(final String key, Integer defaultValue) {
		Integer value = (Integer) mapStore.get(key);
		return value != null ? value : defaultValue;
	}
	
	public Boolean getValueBoolean(final String key) {
		return getValueBoolean(key, null);
	}
	
	public Boolean getValueBoolean(final String key, Boolean defaultValue) {
		Boolean value = (Boolean) mapStore.get(key);
		return value != null ? value : defaultValue;
	}
	
	public <T> T getValueTyped(final String key, Class<T> type) {
		return getValueTyped(key, null, type);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getValueTyped(final String key, T defaultValue, Class<T> type) {
		// The cast is unchecked and type is not consulted, so a mismatching value fails only where
		// the caller uses the result.
		T value = (T) mapStore.get(key);
		return value != null ? value : defaultValue;
	}
}
