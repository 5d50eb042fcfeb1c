/*
 * Root object of a code system that keeps a lazily created list of reload listeners.
 * CSStoreImpl.reloadCS copies this list and calls each listener before and after it reads the code
 * system again.
 */
package com.lanbelor.codesystem.model;

import java.util.ArrayList;
import java.util.List;

import com.lanbelor.codesystem.access.CSListener;
import com.lanbelor.codesystem.access.SpiritCodeSystem;

/**
 * Code system: the root item of a loaded code system. Holds the listeners told about its reload.
 */
public class CS extends CI implements SpiritCodeSystem {

	private static final long serialVersionUID = -5064950383962713524L;

	/**
	 * Transient, so it is not serialized; listeners() creates it again on first use after
	 * deserialization.
	 */
	private transient List<CSListener> listeners;

	public CS() {
		super();
	}

	@Override
	public void addListener(CSListener listener) {
		listeners().add(listener);
	}

	/**
	 * The live list of the reload listeners of this root.
	 */
	public synchronized List<CSListener> listeners() {
		if (listeners == null) {
			listeners = new ArrayList<CSListener>();
		}
		return listeners;
	}
}
