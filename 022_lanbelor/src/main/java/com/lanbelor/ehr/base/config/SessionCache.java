/*
 * Holds a map of objects for one EHR session. Only clear is shown, and it empties the map while
 * holding the cache's own lock.
 */
package com.lanbelor.ehr.base.config;

import com.lanbelor.ehr.base.session.EhrBaseObjectCreator;

import java.util.HashMap;

/**
 * Objects cached for the lifetime of one EHR session; emptied when the session is destroyed.
 */
public class SessionCache {

	private final HashMap<String, Object> _mapCache = new HashMap<String, Object>();

	/**
	 * Creating one requires an EhrBaseObjectCreator, which the constructor does not keep.
	 */
	@SuppressWarnings("unused")
	public SessionCache(EhrBaseObjectCreator theObjectYouCanNotHave) {
	}

	public synchronized void clear() {
		_mapCache.clear();
	}
}
