/*
 * Outcome values of an audit event, each with the code that Audit.message puts into the
 * ADM_EventOutcomeIndicator placeholder.
 */
package com.lanbelor.audit.client;

/**
 * Outcome of an audited event (RFC 3881 / DICOM PS3.15 EventOutcomeIndicator).
 */
public enum AuditEventOutcomeIndicator {
    SUCCESS("0"), MINOR_FAILURE("4"), SERIOUS_FAILURE("8"), MAJOR_FAILURE("12");

    private final String code;

    AuditEventOutcomeIndicator(String code) {
        this.code = code;
    }

    /** the code written into the audit message */
    public String code() {
        return code;
    }
}
