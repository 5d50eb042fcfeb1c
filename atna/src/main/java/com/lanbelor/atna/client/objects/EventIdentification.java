/*
 * Holds the outcome of an audit event, which Audit.message reads each time it builds the text.
 */
package com.lanbelor.atna.client.objects;

import com.lanbelor.audit.client.AuditEventOutcomeIndicator;

/**
 * The event identification part of an audit message; the outcome defaults to success.
 */
public class EventIdentification {

    private AuditEventOutcomeIndicator eventOutcomeIndicator = AuditEventOutcomeIndicator.SUCCESS;

    public AuditEventOutcomeIndicator getEventOutcomeIndicator() {
        return eventOutcomeIndicator;
    }

    public void setEventOutcomeIndicator(AuditEventOutcomeIndicator eventOutcomeIndicator) {
        // A change still affects every message built afterwards, because Audit reads the value
        // when it builds the message.
        this.eventOutcomeIndicator = eventOutcomeIndicator;
    }
}
