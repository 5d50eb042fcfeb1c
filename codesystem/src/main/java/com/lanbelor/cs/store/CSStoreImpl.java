/*
 * Process-wide cache whose single instance maps a code-system name to its root. cs() reads through
 * CSReaderJDOM on the first request and keeps the result. reloadCS() reads again, replaces the
 * entry and notifies the old root's listeners around the read.
 */
package com.lanbelor.cs.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.lanbelor.codesystem.access.CSListener;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CS;
import com.lanbelor.cs.reader.CSReaderJDOM;

/**
 * Cache of the loaded code systems by name. A reload reads the code system again and tells the
 * listeners of the old root: reloadStart with the old root, reloadFinihsed with the new one.
 */
public class CSStoreImpl {

	private static final Logger logger = LogManager.getLogger(CSStoreImpl.class.getName());

	private static final CSStoreImpl instance = new CSStoreImpl();

	private final Map<String, CS> store = new HashMap<String, CS>();

	private CSStoreImpl() {
		// Forces CSReaderJDOM's static setup before any read.
		CSReaderJDOM.init();
	}

	public static CSStoreImpl instance() {
		return instance;
	}

	/**
	 * The named code system, read on first use.
	 */
	public CS cs(String csName) throws CodeSystemException {
		return cs(csName, CS.class);
	}

	/**
	 * The named code system, read on first use.
	 *
	 * @param rootClass the class of the root when no file's root element is a code system
	 */
	public synchronized CS cs(String csName, Class<? extends CS> rootClass) throws CodeSystemException {
		// The lookup and the read both run under the instance lock, so concurrent first calls read
		// only once but also wait for each other.
		CS cs = store.get(csName);
		// A failed read throws before put, so nothing is cached and the next call tries again.
		if (cs == null) {
			cs = new CSReaderJDOM().read(csName, rootClass);
			store.put(csName, cs);
		}
		return cs;
	}

	/**
	 * Reads the named code system again and replaces the cached one.
	 */
	public void reloadCS(String csName) throws CodeSystemException {
		CS old;
		// The lock is held only for the map access, so cs() calls are answered with the old root
		// while the reload reads.
		synchronized (this) {
			old = store.get(csName);
		}
		// A copy of the listener list; this method does not move the listeners to the new root.
		List<CSListener> listeners = old == null ? new ArrayList<CSListener>() : new ArrayList<CSListener>(old.listeners());
		logger.info("Reloading CodeSystem '" + csName + "' (" + listeners.size() + " listener(s))");
		for (CSListener listener : listeners) {
			listener.reloadStart(old);
		}
		// The new root keeps the class of the old one. If the read throws, the old root stays
		// cached and the listeners have had reloadStart without reloadFinihsed.
		CS cs = new CSReaderJDOM().read(csName, old == null ? CS.class : old.getClass());
		synchronized (this) {
			store.put(csName, cs);
		}
		for (CSListener listener : listeners) {
			listener.reloadFinihsed(cs);
		}
	}
}
