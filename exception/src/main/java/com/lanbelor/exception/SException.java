/*
 * Keeps the coded info, detail message and configuration info in final fields and builds the
 * Throwable message from all three at construction. The shorter constructors pass null for
 * whatever they leave out.
 */
package com.lanbelor.exception;

import com.lanbelor.exception.info.SExceptionInfo;

/**
 * Checked exception of the SUSI runtime and its handlers: carries a coded {@link SExceptionInfo}
 * (level, text, code), an optional detail message, the configuration hierarchy where it happened
 * and the throwable it was caused by. Error handlers compare {@code getInfo().getCode()} (and the
 * code of a wrapped SException) against configured error codes.
 */
public class SException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * These are kept apart from the built message so that handlers can read the code, the raw
     * detail and the configuration info separately.
     */
    private final SExceptionInfo info;
    private final String msg;
    private final String cfgInfo;

    /**
     * @param info    the coded info
     * @param cfgInfo where in the configuration it happened (e.g. the handler hierarchy)
     */
    public SException(SExceptionInfo info, String cfgInfo) {
        this(info, null, cfgInfo, null);
    }

    /**
     * @param info      the coded info
     * @param cfgInfo   where in the configuration it happened
     * @param throwable the cause
     */
    public SException(SExceptionInfo info, String cfgInfo, Throwable throwable) {
        this(info, null, cfgInfo, throwable);
    }

    /**
     * @param info    the coded info
     * @param msg     detail message
     * @param cfgInfo where in the configuration it happened
     */
    public SException(SExceptionInfo info, String msg, String cfgInfo) {
        this(info, msg, cfgInfo, null);
    }

    /**
     * @param info      the coded info
     * @param msg       detail message
     * @param cfgInfo   where in the configuration it happened
     * @param throwable the cause
     */
    public SException(SExceptionInfo info, String msg, String cfgInfo, Throwable throwable) {
        // super must run first, so the message is built before any field is set; buildMessage is
        // therefore static and works only from its arguments.
        super(buildMessage(info, msg, cfgInfo), throwable);
        this.info = info;
        this.msg = msg;
        this.cfgInfo = cfgInfo;
    }

    /**
     * Joins only the parts that are present, with separators only between them. For example, code
     * 100001, text "Unexpected error", msg "x" and cfg "h" give "[100001] Unexpected error: x
     * (cfg: h)"; if all are null the result is an empty string.
     */
    private static String buildMessage(SExceptionInfo info, String msg, String cfgInfo) {
        StringBuilder sb = new StringBuilder();
        if (info != null) {
            sb.append('[').append(info.getCode()).append("] ").append(info.getText());
        }
        if (msg != null) {
            sb.append(sb.length() > 0 ? ": " : "").append(msg);
        }
        if (cfgInfo != null) {
            sb.append(sb.length() > 0 ? " " : "").append("(cfg: ").append(cfgInfo).append(')');
        }
        return sb.toString();
    }

    /**
     * @return the coded info of this exception
     */
    public SExceptionInfo getInfo() {
        return info;
    }

    /**
     * @return the throwable this exception was caused by, or null
     */
    public Throwable getThrowable() {
        // Same as getCause(); the constructor fixes the cause, and it can't be replaced later.
        return getCause();
    }

    /**
     * @return the detail message given at construction, or null
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @return the configuration hierarchy info given at construction, or null
     */
    public String getCfgInfo() {
        return cfgInfo;
    }
}
