package com.lanbelor.translog.log.obj;

import org.apache.logging.log4j.Level;

/**
 * Level of a transaction log entry, from the most detailed (TRACE) to ERROR. Each level maps to a
 * log4j2 level; NOTICE is a custom log4j2 level between INFO and WARN.
 */
public enum STLLevel {
    TRACE(Level.TRACE),
    DEBUG(Level.DEBUG),
    INFO(Level.INFO),
    NOTICE(Level.forName("NOTICE", 350)),
    WARN(Level.WARN),
    ERROR(Level.ERROR);

    private final Level log4jLevel;

    STLLevel(Level log4jLevel) {
        this.log4jLevel = log4jLevel;
    }

    /**
     * @return the log4j2 level this level is written at
     */
    public Level log4j() {
        return log4jLevel;
    }
}
