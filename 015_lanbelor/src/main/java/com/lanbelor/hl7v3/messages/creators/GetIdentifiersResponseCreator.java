/*
 * Works like the candidates answer: one control act process is made at construction and wired into
 * the message, and the query acknowledgement and echoed parameters are set on it afterwards. It
 * also offers a one-call acknowledgement with a single detail. Unlike the inherited error path,
 * this accepts a missing target id by substituting an UNK null-flavored id. The package-private
 * createQueryAck defined here is reused by the other query answer.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.exception.InvalidFieldException;
import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.messages.ObjectFactories;
import com.lanbelor.hl7v3.ws.common.AcknowledgementDetailType;
import com.lanbelor.hl7v3.ws.common.AcknowledgementType;
import com.lanbelor.hl7v3.ws.common.ActClassControlAct;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.INT;
import com.lanbelor.hl7v3.ws.common.MFMIMT700711UV01QueryAck;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02MFMIMT700711UV01ControlActProcess;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02QueryByParameter;
import com.lanbelor.hl7v3.ws.common.XActMoodIntentEvent;

/**
 * Builds a PRPA_IN201310UV02 message, the answer to a PIX query (PRPA_IN201309UV02).
 */
public class GetIdentifiersResponseCreator extends BasicResponderMessageCreator<PRPAIN201310UV02> {

	PRPAIN201310UV02MFMIMT700711UV01ControlActProcess controlActProcess = new PRPAIN201310UV02MFMIMT700711UV01ControlActProcess();

	public GetIdentifiersResponseCreator() {
		controlActProcess.setClassCode(ActClassControlAct.CACT);
		controlActProcess.setMoodCode(XActMoodIntentEvent.EVN);
		controlActProcess.setCode(BasicCreator.createControlActProcessCode("PRPA_TE201310UV02"));
		message.setControlActProcess(controlActProcess);
	}

	/**
	 * Sets the query acknowledgement: response code, the query's id and the result counts.
	 */
	public void setQueryAck(CS queryResponseCode, II queryId, int total, int current, int remaining) {
		controlActProcess.setQueryAck(createQueryAck(queryResponseCode, queryId, total, current, remaining));
	}

	/** Echoes the query parameters of the request. */
	public void setQueryByParameter(PRPAMT201307UV02QueryByParameter queryByParameter) {
		// Wrapped with pixmanagerObjectFactory, which is the same instance as
		// xcpdgatewayObjectFactory.
		controlActProcess.setQueryByParameter(queryByParameter == null ? null
				: ObjectFactories.pixmanagerObjectFactory.createPRPAIN201310UV02MFMIMT700711UV01ControlActProcessQueryByParameter(queryByParameter));
	}

	/**
	 * Adds an acknowledgement of the given type to the message of the given id (which may be
	 * unknown) with one detail of the given type, code, text and location.
	 */
	public void addAcknowledgement(II targetMessageId, AcknowledgementType type, String text,
			AcknowledgementDetailType detailType, String code, String location) {
		Object acknowledgement;
		try {
			// A null target id becomes an II with null flavor UNK, so the inherited null check
			// never fires here.
			acknowledgement = addAcknowledgement(targetMessageId != null ? targetMessageId : BasicCreator.createNullID("UNK"), type);
		} catch (InvalidFieldException e) {
			// Because the id is never null at this point, the checked exception is not expected,
			// and it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		// The detail code string is turned into a CE only when given. A null code is put as null,
		// and a null text or location leaves that part unset.
		addDetail(acknowledgement, detailType, code != null ? CodeCreator.createCode(code, CE.class) : null, text, location);
	}

	@Override
	protected Class<PRPAIN201310UV02> getMessageClazz() {
		return PRPAIN201310UV02.class;
	}

	@Override
	protected String getMessageType() {
		return "PRPA_IN201310UV02";
	}

	/** A query acknowledgement of the given code, query id and counts. */
	static MFMIMT700711UV01QueryAck createQueryAck(CS queryResponseCode, II queryId, int total, int current, int remaining) {
		MFMIMT700711UV01QueryAck ret = new MFMIMT700711UV01QueryAck();
		ret.setQueryId(queryId);
		// The status is always deliveredResponse, whatever response code is passed.
		ret.setStatusCode(CodeCreator.createCode("deliveredResponse", CS.class));
		ret.setQueryResponseCode(queryResponseCode);
		// Each count becomes an INT whose value is its decimal string; e.g. a fully returned
		// answer of 3 gives total "3", current "3", remaining "0".
		ret.setResultTotalQuantity(quantity(total));
		ret.setResultCurrentQuantity(quantity(current));
		ret.setResultRemainingQuantity(quantity(remaining));
		return ret;
	}

	private static INT quantity(int value) {
		INT ret = new INT();
		// Negative numbers are not rejected; -1 becomes "-1".
		ret.setValue(String.valueOf(value));
		return ret;
	}
}
