package com.lanbelor.translog.log.obj;

/**
 * Kind of transaction a log records.
 */
public enum STLType {
    /** a call made on behalf of a client */
    Client,
    /** a background (daemon) run */
    Daemon,
    /** a backend service call */
    Backend
}
