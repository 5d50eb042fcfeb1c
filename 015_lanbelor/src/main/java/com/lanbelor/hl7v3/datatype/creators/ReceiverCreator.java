/*
 * Builds message receivers by reusing the sender's construction with typeCode RCV.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.ws.common.II;

/**
 * Builds a receiver of a message (the MCCI receiver classes of each message family).
 */
public class ReceiverCreator {

	/**
	 * A receiver whose device has the given id and acts for the given organization; null when both
	 * are null.
	 */
	public static <T> T createReceiver(II id, II organizationId, Class<T> clazz) {
		// Same shape and same null rule as a sender; only the typeCode differs.
		return SenderCreator.createCommunicationFunction(id, organizationId, "RCV", clazz);
	}
}
