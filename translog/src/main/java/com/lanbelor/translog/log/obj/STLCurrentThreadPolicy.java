package com.lanbelor.translog.log.obj;

/**
 * Whether a new transaction log is bound to the current thread.
 */
public enum STLCurrentThreadPolicy {
    /** the log is handed around explicitly and not bound to the current thread */
    DoNotAddToCurrentThread
}
