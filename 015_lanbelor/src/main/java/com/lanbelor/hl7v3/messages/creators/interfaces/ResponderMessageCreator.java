/*
 * Contract that reply creators implement; BasicResponderMessageCreator fulfils all of it, adding
 * acknowledgements by field name.
 */
package com.lanbelor.hl7v3.messages.creators.interfaces;

import com.lanbelor.hl7v3.exception.InvalidFieldException;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.holders.AcknowledgementDetailHolder;
import com.lanbelor.hl7v3.ws.interfaces.Message;

import java.util.List;

/**
 * A creator of a reply: the acknowledgement of the request and the swapped header.
 */
public interface ResponderMessageCreator<T extends Message> {

	/**
	 * Acknowledges the message of the given id as failed (AE) with the given details.
	 * @throws InvalidFieldException if the id is missing
	 */
	void addERRORAcknowledgement(II targetMessageId, List<AcknowledgementDetailHolder> details) throws InvalidFieldException;

	/**
	 * Acknowledges the message of the given id as accepted (AA).
	 * @throws InvalidFieldException if the id is missing
	 */
	void addINFOAcknowledgement(II targetMessageId) throws InvalidFieldException;

	/**
	 * A reply carries one sender, so this replaces it, while receivers accumulate through
	 * addReceiver.
	 */
	void setSender(II id, II organizationId);

	void addReceiver(II id, II organizationId);

	/**
	 * In BasicMessageCreator this returns the live field, so changes made through the creator
	 * afterwards also show in the returned message.
	 */
	T getMessage();
}
