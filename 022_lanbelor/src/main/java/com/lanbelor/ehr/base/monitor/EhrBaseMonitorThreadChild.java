/*
 * Pairs one monitor listener with its last run time and a running flag. Both values are read and
 * written under the object's lock so that different threads see current values.
 */
package com.lanbelor.ehr.base.monitor;

/**
 * A listener of the EhrBaseMonitorThread together with its run state: when it last ran and
 * whether a run is still going.
 */
public class EhrBaseMonitorThreadChild {

	/**
	 * Set once in the constructor, so its getter needs no lock.
	 */
	private final EhrBaseMonitorThreadListener _listener;

	// 0 = never ran, so the first pass runs it
	private long _lastSearchTime = 0;

	/**
	 * Only set and read here. Whether a run may start while this is true is up to the caller.
	 */
	private boolean _running = false;

	public EhrBaseMonitorThreadChild(EhrBaseMonitorThreadListener listener) {
		_listener = listener;
	}

	public EhrBaseMonitorThreadListener getMonitorThreadListner() {
		return _listener;
	}

	public synchronized long getLastSearchTime() {
		return _lastSearchTime;
	}

	public synchronized void setLastSearchTime(long lastSearchTime) {
		_lastSearchTime = lastSearchTime;
	}

	public synchronized boolean isRunning() {
		return _running;
	}

	public synchronized void setRunning(boolean running) {
		_running = running;
	}
}
