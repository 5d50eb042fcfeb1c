/*
 * Adds acknowledgements and the reply header to any message type without knowing its generated
 * class. Fields are read and written by name through JaxbBeans, so a subclass only names the
 * message class and the interaction id. Both public acknowledgement methods go through
 * addAcknowledgement, which refuses a null target id; the error path then appends one detail per
 * holder.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.datatype.creators.ReceiverCreator;
import com.lanbelor.hl7v3.datatype.creators.SenderCreator;
import com.lanbelor.hl7v3.exception.InvalidFieldException;
import com.lanbelor.hl7v3.messages.creators.interfaces.ResponderMessageCreator;
import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.AcknowledgementDetailType;
import com.lanbelor.hl7v3.ws.common.AcknowledgementType;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.ED;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.ST;
import com.lanbelor.hl7v3.ws.holders.AcknowledgementDetailHolder;
import com.lanbelor.hl7v3.util.CommandUtils;
import com.lanbelor.hl7v3.ws.interfaces.Message;

import java.util.List;

/**
 * Base of the reply creators: the acknowledgement of the request (MCCI acknowledgement of the
 * message family) and the reply's sender and receivers.
 */
public abstract class BasicResponderMessageCreator<T extends Message> extends BasicMessageCreator<T>
		implements ResponderMessageCreator<T> {

	@Override
	public void addERRORAcknowledgement(II targetMessageId, List<AcknowledgementDetailHolder> details) throws InvalidFieldException {
		Object acknowledgement = addAcknowledgement(targetMessageId, AcknowledgementType.AE);
		// A null detail list gives an AE acknowledgement with no details, the same result as an
		// empty list.
		if (details != null) {
			for (AcknowledgementDetailHolder detail : details) {
				addDetail(acknowledgement, detail.getTypeCode(), detail.getCode(), detail.getText(), detail.getLocation());
			}
		}
	}

	@Override
	public void addINFOAcknowledgement(II targetMessageId) throws InvalidFieldException {
		addAcknowledgement(targetMessageId, AcknowledgementType.AA);
	}

	@Override
	public void setSender(II id, II organizationId) {
		// The sender's class is looked up from the message's own sender field, so the same code
		// serves every message class.
		JaxbBeans.put(message, "sender",
				SenderCreator.createSender(id, organizationId, JaxbBeans.type(message.getClass(), "sender")));
	}

	@Override
	public void addReceiver(II id, II organizationId) {
		// Receivers accumulate in the message's receiver list, one entry per call, through
		// CommandUtils.addIfNotNull.
		CommandUtils.addIfNotNull(JaxbBeans.list(message, "receiver"),
				ReceiverCreator.createReceiver(id, organizationId, JaxbBeans.type(message.getClass(), "receiver")));
	}

	/**
	 * Adds an acknowledgement of the given type to the message of the given id.
	 * @throws InvalidFieldException if the id is missing: an acknowledgement must name its message
	 */
	protected Object addAcknowledgement(II targetMessageId, AcknowledgementType type) throws InvalidFieldException {
		// The check runs before anything is added, so a failing call leaves the message unchanged.
		if (targetMessageId == null) {
			throw new InvalidFieldException("the acknowledged message has no id");
		}
		// The returned object is the new acknowledgement, which addDetail later receives as its
		// parent.
		Object acknowledgement = JaxbBeans.addNew(message, "acknowledgement");
		JaxbBeans.put(acknowledgement, "typeCode", CodeCreator.createCode(type.value(), CS.class));
		// The id goes on the targetMessage child, not on the acknowledgement itself.
		JaxbBeans.put(JaxbBeans.child(acknowledgement, "targetMessage"), "id", targetMessageId);
		return acknowledgement;
	}

	/**
	 * Adds a detail (type, code, text, location) to an acknowledgement; null parts stay unset.
	 */
	protected void addDetail(Object acknowledgement, AcknowledgementDetailType type, CE code, String text, String location) {
		Object detail = JaxbBeans.addNew(acknowledgement, "acknowledgementDetail");
		// typeCode and code are put even when null; text and location, by contrast, are only
		// created when present.
		JaxbBeans.put(detail, "typeCode", type);
		JaxbBeans.put(detail, "code", code);
		if (text != null) {
			ED ed = new ED();
			ed.setValue(text);
			JaxbBeans.put(detail, "text", ed);
		}
		if (location != null) {
			ST st = new ST();
			st.setValue(location);
			// The location goes into a list, so it is added rather than put.
			JaxbBeans.add(detail, "location", st);
		}
	}
}
