/*
 * Common accessors of every HL7 v3 message wrapper: its id, processing mode, sender, receivers and
 * attachments, with the control act optional.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.ED;
import com.lanbelor.hl7v3.ws.common.II;

import java.util.List;

/**
 * An HL7 v3 message: the transmission wrapper every request and response shares.
 */
public interface Message {

	II getId();

	CS getProcessingModeCode();

	/**
	 * The control act of the message; messages without one (MCCI acknowledgements) give null.
	 */
	default ControlActProcess getControlActProcess() {
		// Message types that carry a control act override this default.
		return null;
	}

	List<? extends Receiver> getReceiver();

	Sender getSender();

	List<ED> getAttachmentText();
}
