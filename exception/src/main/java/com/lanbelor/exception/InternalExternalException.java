/*
 * Puts an external SExceptionInfo on the outside and keeps the internal SException inside. Callers
 * see the external code, while the detail text, configuration info and cause come from the
 * internal exception.
 */
package com.lanbelor.exception;

import com.lanbelor.exception.info.SExceptionInfo;

/**
 * An {@link SException} that shows an external code to the caller while keeping the internal
 * SException (with the real reason) as its throwable.
 */
public class InternalExternalException extends SException {

    private static final long serialVersionUID = 1L;

    /**
     * @param internal the internal exception holding the detail
     * @param external the info (code) shown externally
     */
    public InternalExternalException(SException internal, SExceptionInfo external) {
        // internal.getMessage() is the internal exception's full built text, such as "[200003]
        // ...", so the final message holds both codes. A null internal leaves message, cfgInfo and
        // cause null.
        super(external, internal != null ? internal.getMessage() : null, internal != null ? internal.getCfgInfo() : null, internal);
    }

    /**
     * @return the internal exception
     */
    public SException getInternal() {
        // The cast holds because the constructor passes only an SException or null as cause.
        return (SException) getCause();
    }
}
