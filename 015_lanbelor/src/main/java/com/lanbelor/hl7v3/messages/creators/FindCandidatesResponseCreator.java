/*
 * Sets up one control act process at construction, attaches it to the message and keeps it in a
 * field, so setQueryAck and setqueryByParameter fill the same object the message holds. The query
 * acknowledgement is built by GetIdentifiersResponseCreator.createQueryAck, so both query answers
 * share one format.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.messages.ObjectFactories;
import com.lanbelor.hl7v3.ws.common.ActClassControlAct;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02MFMIMT700711UV01ControlActProcess;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02QueryByParameter;
import com.lanbelor.hl7v3.ws.common.XActMoodIntentEvent;

/**
 * Builds a PRPA_IN201306UV02 message, the answer to a patient discovery / PDQ query
 * (PRPA_IN201305UV02) or its continuation.
 */
public class FindCandidatesResponseCreator extends BasicResponderMessageCreator<PRPAIN201306UV02> {

	/**
	 * Field initializers run after the superclass constructor, so the message already exists when
	 * the constructor body links this object to it.
	 */
	PRPAIN201306UV02MFMIMT700711UV01ControlActProcess controlActProcess = new PRPAIN201306UV02MFMIMT700711UV01ControlActProcess();

	public FindCandidatesResponseCreator() {
		controlActProcess.setClassCode(ActClassControlAct.CACT);
		controlActProcess.setMoodCode(XActMoodIntentEvent.EVN);
		controlActProcess.setCode(BasicCreator.createControlActProcessCode("PRPA_TE201306UV02"));
		message.setControlActProcess(controlActProcess);
	}

	/**
	 * Sets the query acknowledgement: response code, the query's id and the result counts.
	 */
	public void setQueryAck(CS queryResponseCode, II queryId, int total, int current, int remaining) {
		// The counts go in the order total, current, remaining; e.g. 25 matches with 10 sent gives
		// 25, 10, 15.
		controlActProcess.setQueryAck(GetIdentifiersResponseCreator.createQueryAck(queryResponseCode, queryId, total, current, remaining));
	}

	/** Echoes the query parameters of the request. */
	public void setqueryByParameter(PRPAMT201306UV02QueryByParameter queryByParameter) {
		// A null parameter clears any echoed query instead of wrapping null.
		controlActProcess.setQueryByParameter(queryByParameter == null ? null
				: ObjectFactories.xcpdgatewayObjectFactory.createPRPAIN201306UV02MFMIMT700711UV01ControlActProcessQueryByParameter(queryByParameter));
	}

	@Override
	protected Class<PRPAIN201306UV02> getMessageClazz() {
		return PRPAIN201306UV02.class;
	}

	@Override
	protected String getMessageType() {
		return "PRPA_IN201306UV02";
	}
}
