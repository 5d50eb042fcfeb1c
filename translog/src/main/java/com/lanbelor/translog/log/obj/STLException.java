package com.lanbelor.translog.log.obj;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An exception attached to a transaction log, kept as its stack trace.
 */
public class STLException extends STLContent {

    private final String type;
    private final String value;

    public STLException(Throwable t) {
        super(t != null ? t.getClass().getName() : "null");
        this.type = "exception";
        this.value = stackTrace(t);
    }

    /**
     * @return the stack trace of the throwable (with causes), or "null"
     */
    public static String stackTrace(Throwable t) {
        if (t == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getValue() {
        return value;
    }
}
