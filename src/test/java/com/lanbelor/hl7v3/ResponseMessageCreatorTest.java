/*
 * Checks that ResponseMessageCreator.createResponseMessage picks the reply type from the request.
 * Discovery queries and their continuation get a PRPAIN201306UV02 query response, a PIX query gets
 * a PRPAIN201310UV02, and feed messages get an MCCIIN000002UV01 acknowledgement. The second
 * argument is a String error text, a list of acknowledgement details or an exception. It decides
 * whether the acknowledgement is AA or AE and what detail it carries. Replies target the request's
 * message id and swap its sender and receiver.
 */
package com.lanbelor.hl7v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.exception.HL7v3ApplicationException;
import com.lanbelor.hl7v3.extractor.MessageExtractor;
import com.lanbelor.hl7v3.messages.creators.CrossGatewayPatientDiscoveryCreator;
import com.lanbelor.hl7v3.messages.creators.FindCandidatesContinueQueryCreator;
import com.lanbelor.hl7v3.messages.creators.RecordAddedCreator;
import com.lanbelor.hl7v3.messages.creators.ResponseMessageCreator;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.MCCIIN000002UV01;
import com.lanbelor.hl7v3.ws.common.MCCIMT000200UV01AcknowledgementDetail;
import com.lanbelor.hl7v3.ws.common.PRPAIN201303UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201309UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201309UV02QUQIMT021001UV01ControlActProcess;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02QueryByParameter;
import com.lanbelor.hl7v3.ws.common.ObjectFactory;
import com.lanbelor.hl7v3.ws.holders.AcknowledgementDetailHolder;

import java.util.ArrayList;

import org.junit.Test;

/**
 * ResponseMessageCreator answers each kind of request with the reply its class calls for.
 */
public class ResponseMessageCreatorTest {

	@Test
	public void patientDiscoveryQueryGetsQueryResponseFromItsReceiver() {
		CrossGatewayPatientDiscoveryCreator query = new CrossGatewayPatientDiscoveryCreator();
		query.setSender(IdentifierCreator.createIdentifier("1.1", null), IdentifierCreator.createIdentifier("1", null));
		// Request sender: device 1.1 of organization 1. Receiver: device 2.1 of organization 2.
		query.addReceiver(IdentifierCreator.createIdentifier("2.1", null), IdentifierCreator.createIdentifier("2", null));

		// Without an error text the answer reports NF in its query ack and AA in its
		// acknowledgement.
		PRPAIN201306UV02 answer = (PRPAIN201306UV02) ResponseMessageCreator.createResponseMessage(query.getMessage(), (String) null);

		assertEquals("NF", answer.getControlActProcess().getQueryAck().getQueryResponseCode().getCode());
		// The query id is copied from the request's query parameters into the query ack.
		assertEquals(query.getMessage().getControlActProcess().getQueryByParameter().getValue().getQueryId(),
				answer.getControlActProcess().getQueryAck().getQueryId());
		assertEquals("AA", answer.getAcknowledgement().get(0).getTypeCode().getCode());
		// The acknowledgement's target message is the request's id.
		assertEquals(query.getMessage().getId(), answer.getAcknowledgement().get(0).getTargetMessage().getId());
		// Sender and receiver are swapped: the reply is sent by the request's receiver device 2.1
		// to the request's sender organization 1.
		assertEquals("2.1", MessageExtractor.extractSenderID(answer).getRoot());
		assertEquals("1", MessageExtractor.extractReceiverOrganizationID(answer).getRoot());

		// An empty detail list counts as no error, so the reply stays AA.
		PRPAIN201306UV02 noDetails = (PRPAIN201306UV02) ResponseMessageCreator.createResponseMessage(query.getMessage(),
				new ArrayList<AcknowledgementDetailHolder>());
		assertEquals("AA", noDetails.getAcknowledgement().get(0).getTypeCode().getCode());
	}

	@Test
	public void failedQueryGetsErrorDetail() {
		// A query with nothing set is enough for the error replies.
		CrossGatewayPatientDiscoveryCreator query = new CrossGatewayPatientDiscoveryCreator();

		// An ordinary exception gives AE with code 207 and the exception message as detail text.
		PRPAIN201306UV02 plain = (PRPAIN201306UV02) ResponseMessageCreator.createResponseMessage(query.getMessage(), new IllegalStateException("down"));
		CE code = CodeCreator.createCode("204", CE.class);
		// An HL7v3ApplicationException carries its own code 204 and location /x into the detail.
		PRPAIN201306UV02 known = (PRPAIN201306UV02) ResponseMessageCreator.createResponseMessage(query.getMessage(),
				new HL7v3ApplicationException("unknown id", code, "/x"));

		assertEquals("AE", plain.getControlActProcess().getQueryAck().getQueryResponseCode().getCode());
		assertEquals("AE", plain.getAcknowledgement().get(0).getTypeCode().getCode());
		// Both the query ack and the acknowledgement switch to AE.
		assertEquals("207", plain.getAcknowledgement().get(0).getAcknowledgementDetail().get(0).getCode().getCode());
		assertEquals("down", plain.getAcknowledgement().get(0).getAcknowledgementDetail().get(0).getText().getValue());
		assertEquals("204", known.getAcknowledgement().get(0).getAcknowledgementDetail().get(0).getCode().getCode());
		// The location /x becomes the detail's first location.
		assertEquals("/x", known.getAcknowledgement().get(0).getAcknowledgementDetail().get(0).getLocation().get(0).getValue());
	}

	@Test
	public void feedsGetAcceptAcknowledgement() {
		RecordAddedCreator feed = new RecordAddedCreator();
		// A bare PRPAIN201303UV02 with only an id, built without a creator.
		PRPAIN201303UV02 deactivate = new PRPAIN201303UV02();
		deactivate.setId(IdentifierCreator.createIdentifier("9.9", null));

		// A feed with an error text is answered AE with that text as detail and no detail code.
		MCCIIN000002UV01 ack = (MCCIIN000002UV01) ResponseMessageCreator.createResponseMessage(feed.getMessage(), "rejected");
		// Without error text this message type is also acknowledged, with AA.
		MCCIIN000002UV01 other = (MCCIIN000002UV01) ResponseMessageCreator.createResponseMessage(deactivate, (String) null);

		MCCIMT000200UV01AcknowledgementDetail detail = ack.getAcknowledgement().get(0).getAcknowledgementDetail().get(0);
		assertEquals("AE", ack.getAcknowledgement().get(0).getTypeCode().getCode());
		assertEquals("rejected", detail.getText().getValue());
		assertNull(detail.getCode());
		// Feed acknowledgements also target the request's message id.
		assertEquals(feed.getMessage().getId(), ack.getAcknowledgement().get(0).getTargetMessage().getId());
		assertEquals("AA", other.getAcknowledgement().get(0).getTypeCode().getCode());
	}

	@Test
	public void pixQueryAndContinuationGetTheirAnswers() {
		// A PIX query carrying only an id and a query id 7.8/q in its query parameters.
		PRPAIN201309UV02 pixQuery = new PRPAIN201309UV02();
		pixQuery.setId(IdentifierCreator.createIdentifier("7.7", null));
		PRPAMT201307UV02QueryByParameter parameters = new PRPAMT201307UV02QueryByParameter();
		parameters.setQueryId(IdentifierCreator.createIdentifier("7.8", "q"));
		PRPAIN201309UV02QUQIMT021001UV01ControlActProcess controlAct = new PRPAIN201309UV02QUQIMT021001UV01ControlActProcess();
		controlAct.setQueryByParameter(new ObjectFactory().createPRPAIN201309UV02QUQIMT021001UV01ControlActProcessQueryByParameter(parameters));
		pixQuery.setControlActProcess(controlAct);
		// A discovery continuation with query id 5.5/c.
		FindCandidatesContinueQueryCreator continuation = new FindCandidatesContinueQueryCreator();
		continuation.setQueryId(IdentifierCreator.createIdentifier("5.5", "c"));

		// The PIX answer carries the whole query by parameter, so the extension q comes back in
		// it.
		PRPAIN201310UV02 pixAnswer = (PRPAIN201310UV02) ResponseMessageCreator.createResponseMessage(pixQuery, (String) null);
		PRPAIN201306UV02 continued = (PRPAIN201306UV02) ResponseMessageCreator.createResponseMessage(continuation.getMessage(), (String) null);

		// With no results the PIX answer also reports NF.
		assertEquals("NF", pixAnswer.getControlActProcess().getQueryAck().getQueryResponseCode().getCode());
		assertEquals("q", pixAnswer.getControlActProcess().getQueryByParameter().getValue().getQueryId().getExtension());
		// The continuation's answer puts its query id into the query ack, as the discovery query's
		// answer does.
		assertEquals("c", continued.getControlActProcess().getQueryAck().getQueryId().getExtension());
	}
}
