/*
 * Keeps one shared list of pending sign-on waits, matching each response by its request ID to the
 * waiting entry and waking that entry's thread; these methods lock the list while they run.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;

import java.util.ArrayList;

public class IdentityAssertionWaitQueue extends ArrayList<IdentityAssertionWait> {
	private static final long serialVersionUID = -1074574797094043626L;
	
	private static IdentityAssertionWaitQueue instance = new IdentityAssertionWaitQueue();
	
	public static IdentityAssertionWaitQueue getInstance () {
		return instance;
	}
	
	public synchronized boolean unlock (String InResponseTo, EhrBaseUser listener) {
		for ( int i = 0; i < this.size(); i++ ) {
			if ( this.get(i).unlock(InResponseTo, listener) ) {
				// Only the first entry whose ID matches is woken and removed; later duplicates
				// stay queued.
				this.remove(i--);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public synchronized boolean remove (Object o) {
		return super.remove(o);
	}
	
	public synchronized void unexpectedException (String InResponseTo, Throwable e) {
		for ( int i = 0; i < this.size(); i++ ) {
			if ( this.get(i).unexpectedException(InResponseTo, e) ) {
				// the wait entry has already removed itself from the queue
				return;
			}
		}
	}

}
