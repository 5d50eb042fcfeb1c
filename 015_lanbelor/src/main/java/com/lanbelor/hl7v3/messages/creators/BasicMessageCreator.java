/*
 * Builds the message in the constructor and fills the transmission wrapper fields every
 * interaction shares, so a subclass instance is usable as soon as it exists; the later setters
 * only overwrite single fields. The constructor calls the abstract getMessageClazz() and
 * getMessageType() before any subclass field is initialized, so overrides must return constants.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.AcknowledgementCondition;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.interfaces.Message;

/**
 * Base of the message creators: makes the message and fills its transmission wrapper (id,
 * creation time, interaction id, processing codes, accept ack code).
 */
public abstract class BasicMessageCreator<T extends Message> {

	/** HL7 code system of the interaction ids. */
	public static final String INTERACTION_ID_ROOT = "2.16.840.1.113883.1.6";

	/** The message; made in the constructor, so subclass constructors can fill it. */
	protected T message;

	protected BasicMessageCreator() {
		message = JaxbBeans.create(getMessageClazz());
		JaxbBeans.put(message, "ITSVersion", "XML_1.0");
		JaxbBeans.put(message, "id", BasicCreator.generateUniqueUUID());
		JaxbBeans.put(message, "creationTime", BasicCreator.createActualTimeTS());
		// The root is the interaction code system and the extension is the subclass's type, e.g.
		// INTERACTION_ID_ROOT with PRPA_IN201306UV02.
		JaxbBeans.put(message, "interactionId", IdentifierCreator.createIdentifier(INTERACTION_ID_ROOT, getMessageType()));
		// production data, sent in real time
		JaxbBeans.put(message, "processingCode", CodeCreator.createCode("P", CS.class));
		JaxbBeans.put(message, "processingModeCode", CodeCreator.createCode("T", CS.class));
		// The default is NE; callers can change it afterwards through setAcceptAckCode.
		setAcceptAckCode(AcknowledgementCondition.NE);
	}

	/**
	 * Sets the message id; the value becomes the root of the id.
	 */
	public void setId(String value) {
		// Replaces the random UUID id set in the constructor; with no extension, the value is the
		// whole id.
		JaxbBeans.put(message, "id", IdentifierCreator.createIdentifier(value, null));
	}

	public void setAcceptAckCode(AcknowledgementCondition condition) {
		JaxbBeans.put(message, "acceptAckCode", CodeCreator.createCode(condition.value(), CS.class));
	}

	public T getMessage() {
		return message;
	}

	protected abstract Class<T> getMessageClazz();

	/** The interaction id, e.g. PRPA_IN201305UV02. */
	protected abstract String getMessageType();
}
