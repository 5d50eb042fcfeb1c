/*
 * Periodic listener for the monitor thread that destroys sessions idle longer than their timeout.
 * Each run copies the application's session map under its lock. It then checks each copied
 * session's last touch time against its timeout and destroys expired ones by id. The configured
 * interval is returned as its desired sleep.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.ehr.base.monitor.EhrBaseMonitorThreadListener;
import com.lanbelor.translog.soap.STLSoap;

import java.util.HashMap;
import java.util.Iterator;

public class EhrBaseSessionInvalidationThread implements EhrBaseMonitorThreadListener {

    private int desiredSleepInSec = 60;

    public EhrBaseSessionInvalidationThread(int desiredSleepInSec) {
	this.desiredSleepInSec = desiredSleepInSec;
    }

    @Override
    public void run(STLSoap t) throws Exception {
	HashMap<String, EhrSessionBase> sessions = EhrApplication.getInstance().getEhrSessions();
	t.debug("EhrBaseSessionInvalidationThread.run: " + getName() + ", clone sessions and check for invalidation; sessionSize= " + sessions.size());
	HashMap<String, EhrSessionBase> sessionsClone = null;
	synchronized (sessions) {
	    // Iterating the copy keeps the lock short and lets destroyEhrSession change the original
	    // map without disturbing this loop.
	    sessionsClone = (HashMap<String, EhrSessionBase>) sessions.clone();
	}
	long now = System.currentTimeMillis();
	for (Iterator<String> it = sessionsClone.keySet().iterator(); it.hasNext();) {
	    String sessionId = it.next() + "";
	    t.debug("EhrBaseSessionInvalidationThread.run: check session with sessionId= " + sessionId);
	    EhrSessionBase session = sessionsClone.get(sessionId);
	    t.debug("EhrBaseSessionInvalidationThread.run: found EhrSession with sessionId= " + sessionId + " --> check for invalidation ...");
	    long lastTouch = session.getTouchedTime();
	    // Idle time in whole seconds; a session touched 90500 ms ago gives 90.
	    long sinceLastTouch = (now - lastTouch) / 1000L;
	    long timeout = session.getTimeout();
	    t.debug("EhrBaseSessionInvalidationThread.run: lastTouch= " + lastTouch + ", sinceLastTouch= " + sinceLastTouch + ", timeout= " + timeout + " --> sinceLastTouch > timeout == " + (sinceLastTouch > timeout));
	    // Strictly greater: with timeout 90, a session idle exactly 90 seconds survives until a
	    // later run.
	    if ((sinceLastTouch > timeout)) {
		// User is inactive -> destroy
		t.debug("EhrBaseSessionInvalidationThread.run: found session for invalidation ( timeout ) ! ");
		EhrApplication.getInstance().destroyEhrSession(sessionId, false);
	    }
	}

    }

    @Override
    public String getName() {
	return EhrBaseSessionInvalidationThread.class.getSimpleName();
    }

    @Override
    public int getDesiredSleepInSec() {
	return this.desiredSleepInSec;
    }

}
