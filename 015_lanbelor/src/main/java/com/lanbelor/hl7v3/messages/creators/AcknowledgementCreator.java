/*
 * Supplies only the message class and the interaction id; the header, acknowledgements, sender and
 * receivers all come from the responder base class.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.ws.common.MCCIIN000002UV01;

/**
 * Builds an MCCI_IN000002UV01 accept acknowledgement, the reply to a patient feed.
 */
public class AcknowledgementCreator extends BasicResponderMessageCreator<MCCIIN000002UV01> {

	@Override
	protected Class<MCCIIN000002UV01> getMessageClazz() {
		return MCCIIN000002UV01.class;
	}

	@Override
	protected String getMessageType() {
		return "MCCI_IN000002UV01";
	}
}
