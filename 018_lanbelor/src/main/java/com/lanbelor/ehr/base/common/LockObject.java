package com.lanbelor.ehr.base.common;

public class LockObject {

	// =========================================
	// members
	// =========================================
	private boolean lock = false;
	private String  name = "";
	private int     waitTime = 0;
	private long    stop = 0;
    private boolean autoReleased = true;
    private boolean ignoreAutoReleased = false;
	
	
	// =========================================
	// constructor
	// =========================================
	public LockObject (String name) {
		// The hash code suffix gives locks created with the same name distinct names.
		this.name = name + "." + hashCode();
	}
	
	
	public LockObject (String name, int waitTime) {
		this.name   = name + "." + hashCode();
		this.waitTime = waitTime;
	}
	
	
	private void lock () {
		if (lock) {
		}
		lock = true;
	}
	
	
	/**
	 * Returns at once when not locked. Otherwise waits up to waitTime ms, or without limit when 0,
	 * then clears the lock either way. autoReleased stays true only if no releaseLock call cleared
	 * it, e.g. after a timeout.
	 */
	private void checkLocked() throws InterruptedException {
		synchronized (this) {
			if (lock == false)
				return;
            autoReleased = true;
            stop = System.currentTimeMillis ();
			if (this.waitTime != 0) {
				this.wait (this.waitTime);
			} else {
				this.wait ();
			}
			lock = false;		
		}
	}

	
	/**
	 * ignoreAutoReleased applies to one call only and is reset here. notify wakes a single waiting
	 * thread.
	 */
	public void releaseLock () {
        if (!ignoreAutoReleased) {
            autoReleased = false;
        }
        ignoreAutoReleased = false;
		synchronized (this) {
			if (lock == false) {
				return;
			}
			lock = false;
			this.notify ();
		}
	}


	public boolean isLocked () {
		return lock;
	}

	/**
	 * Waits until the lock is released and then locks again.
	 * 
	 * @throws Exception
	 */
	public void waitAndLock () throws Exception {
		synchronized (this) {
			checkLocked ();
			lock ();
		}
	}

    /**
     * This method locks the "lock part". waitForRelease has to be added at the end of each "lock part".
     *
     * @throws Exception
     */
    public void lockAndWait() throws Exception {
        lock();
        checkLocked ();
    }

    /**
     * Starts waiting for a release at the end of "lock part".
     *
     * @throws Exception
     */
    public void waitForRelease() throws Exception {
        checkLocked ();
    }


    public boolean isAutoReleased() {
        return autoReleased;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public boolean isIgnoreAutoReleased() {
        return ignoreAutoReleased;
    }

    public void setIgnoreAutoReleased(boolean ignoreAutoReleased) {
        this.ignoreAutoReleased = ignoreAutoReleased;
    }
}
