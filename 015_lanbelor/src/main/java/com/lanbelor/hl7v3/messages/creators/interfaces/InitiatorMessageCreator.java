/*
 * Contract that feed and query creators implement, so callers can fill the header and control act
 * participants without knowing the message type; setId is satisfied by BasicMessageCreator.
 */
package com.lanbelor.hl7v3.messages.creators.interfaces;

import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;

/**
 * A creator of a message that starts an exchange (query or feed): header and control act
 * participants.
 */
public interface InitiatorMessageCreator<T> {

	void setId(String value);

	void setSender(II id, II organizationId);

	void addReceiver(II id, II organizationId);

	void addDataEnterer(II id, EN name);

	void setAuthorAssignedPersonId(II id);

	void setAuthorAssignedDeviceId(II id);

	T getMessage();
}
