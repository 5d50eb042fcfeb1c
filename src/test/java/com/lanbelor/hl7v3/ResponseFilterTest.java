/*
 * Checks that PDQResponseFilter and PIXResponseFilter reduce a response built by
 * ResponseMessageCreator to what the caller's domains allow. In the PDQ case a subject whose own
 * id is outside the domains is dropped. An other-id in the second domain list keeps its root but
 * loses its extension, and the result total follows the subjects kept. In the PIX case the filter
 * changes the answer in place. When no id remains visible, it answers with an error instead.
 */
package com.lanbelor.hl7v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.filter.PDQResponseFilter;
import com.lanbelor.hl7v3.filter.PIXResponseFilter;
import com.lanbelor.hl7v3.messages.creators.CrossGatewayPatientDiscoveryCreator;
import com.lanbelor.hl7v3.messages.creators.ResponseMessageCreator;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.ObjectFactory;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02MFMIMT700711UV01RegistrationEvent;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02MFMIMT700711UV01Subject1;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02MFMIMT700711UV01Subject2;
import com.lanbelor.hl7v3.ws.common.PRPAIN201309UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201309UV02QUQIMT021001UV01ControlActProcess;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02MFMIMT700711UV01RegistrationEvent;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02MFMIMT700711UV01Subject1;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02MFMIMT700711UV01Subject2;
import com.lanbelor.hl7v3.ws.common.PRPAMT201304UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02ParameterList;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02PatientIdentifier;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02QueryByParameter;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02OtherIDs;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Person;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The response filters hide the ids outside the caller's domains.
 */
public class ResponseFilterTest {

	/**
	 * Shared factory for the JAXBElement wrappers the message types require.
	 */
	private static final ObjectFactory FACTORY = new ObjectFactory();

	/**
	 * Root first, then extension.
	 */
	private static II id(String root, String extension) {
		return IdentifierCreator.createIdentifier(root, extension);
	}

	/**
	 * Nests patient, registration event and subject in the shape PRPAIN201306UV02 expects: id
	 * becomes the patient id and otherId the person's single other-ID.
	 */
	private static void addSubject(PRPAIN201306UV02 answer, II id, II otherId) {
		PRPAMT201310UV02Person person = new PRPAMT201310UV02Person();
		PRPAMT201310UV02OtherIDs other = new PRPAMT201310UV02OtherIDs();
		other.getId().add(otherId);
		person.getAsOtherIDs().add(other);
		PRPAMT201310UV02Patient patient = new PRPAMT201310UV02Patient();
		patient.getId().add(id);
		patient.setPatientPerson(FACTORY.createPRPAMT201310UV02PatientPatientPerson(person));
		PRPAIN201306UV02MFMIMT700711UV01Subject2 subject2 = new PRPAIN201306UV02MFMIMT700711UV01Subject2();
		subject2.setPatient(patient);
		PRPAIN201306UV02MFMIMT700711UV01RegistrationEvent event = new PRPAIN201306UV02MFMIMT700711UV01RegistrationEvent();
		event.setSubject1(subject2);
		PRPAIN201306UV02MFMIMT700711UV01Subject1 subject = new PRPAIN201306UV02MFMIMT700711UV01Subject1();
		subject.setRegistrationEvent(event);
		// Appends to the control act process the created response already holds.
		answer.getControlActProcess().getSubject().add(subject);
	}

	@Test
	public void pdqFilterHidesIdsAndSubjectsOutsideTheDomains() {
		// The cast selects the String overload of createResponseMessage; null passes no error
		// text. The empty discovery query only provides the frame.
		PRPAIN201306UV02 answer = (PRPAIN201306UV02) ResponseMessageCreator.createResponseMessage(
				new CrossGatewayPatientDiscoveryCreator().getMessage(), (String) null);
		addSubject(answer, id("1.1", "a"), id("2.2", "b"));
		// Subject a has its id under 1.1; subject c has its id under 3.3, which neither list
		// names, so c is the one dropped. Both carry an other-id under 2.2.
		addSubject(answer, id("3.3", "c"), id("2.2", "d"));

		// 1.1 is in the first list and 2.2 only in the second; the third list is empty.
		PRPAIN201306UV02 filtered = new PDQResponseFilter(Arrays.asList("1.1"), Arrays.asList("2.2"),
				Collections.emptyList(), null).filter(answer);

		assertEquals(1, filtered.getControlActProcess().getSubject().size());
		PRPAMT201310UV02Patient patient = filtered.getControlActProcess().getSubject().get(0).getRegistrationEvent().getSubject1().getPatient();
		assertEquals("a", patient.getId().get(0).getExtension());
		// The other-id of the kept subject a, originally 2.2/b.
		II readOnly = ((PRPAMT201310UV02Person) patient.getPatientPerson().getValue()).getAsOtherIDs().get(0).getId().get(0);
		assertEquals("2.2", readOnly.getRoot());
		// Its extension b is removed while the root 2.2 stays.
		assertNull(readOnly.getExtension());
		// The total counts the subjects left: one of two.
		assertEquals("1", filtered.getControlActProcess().getQueryAck().getResultTotalQuantity().getValue());
	}

	@Test
	public void pixFilterAnswersUnknownIdWhenNoIdIsVisible() {
		// A PIX query built by hand. Only its message id and one queried patient identifier,
		// 3.3/c, are set.
		PRPAIN201309UV02 query = new PRPAIN201309UV02();
		query.setId(id("7.7", null));
		PRPAMT201307UV02PatientIdentifier identifier = new PRPAMT201307UV02PatientIdentifier();
		identifier.getValue().add(id("3.3", "c"));
		PRPAMT201307UV02ParameterList parameters = new PRPAMT201307UV02ParameterList();
		parameters.getPatientIdentifier().add(identifier);
		PRPAMT201307UV02QueryByParameter queryByParameter = new PRPAMT201307UV02QueryByParameter();
		queryByParameter.setParameterList(parameters);
		PRPAIN201309UV02QUQIMT021001UV01ControlActProcess controlAct = new PRPAIN201309UV02QUQIMT021001UV01ControlActProcess();
		controlAct.setQueryByParameter(FACTORY.createPRPAIN201309UV02QUQIMT021001UV01ControlActProcessQueryByParameter(queryByParameter));
		query.setControlActProcess(controlAct);
		PRPAIN201310UV02 answer = (PRPAIN201310UV02) ResponseMessageCreator.createResponseMessage(query, (String) null);
		PRPAMT201304UV02Patient patient = new PRPAMT201304UV02Patient();
		patient.getId().add(id("3.3", "c"));
		// The answer's patient holds ids under 3.3 and under 1.1.
		patient.getId().add(id("1.1", "a"));
		PRPAIN201310UV02MFMIMT700711UV01Subject2 subject2 = new PRPAIN201310UV02MFMIMT700711UV01Subject2();
		subject2.setPatient(patient);
		PRPAIN201310UV02MFMIMT700711UV01RegistrationEvent event = new PRPAIN201310UV02MFMIMT700711UV01RegistrationEvent();
		event.setSubject1(subject2);
		PRPAIN201310UV02MFMIMT700711UV01Subject1 subject = new PRPAIN201310UV02MFMIMT700711UV01Subject1();
		subject.setRegistrationEvent(event);
		answer.getControlActProcess().getSubject().add(subject);

		// With only 1.1 allowed, the 3.3 id is removed from the patient object itself, and the
		// answer returned equals the one passed in.
		PRPAIN201310UV02 visible = new PIXResponseFilter(Arrays.asList("1.1"), null, Collections.emptyList(), null).filter(answer);
		assertEquals(Arrays.asList("1.1"), patient.getId().stream().map(II::getRoot).collect(Collectors.toList()));
		assertEquals(answer, visible);

		// This filter runs on the already-filtered answer, whose only id 1.1 lies outside 4.4, so
		// nothing stays visible.
		PRPAIN201310UV02 denied = new PIXResponseFilter(Arrays.asList("4.4"), null, Collections.emptyList(), null).filter(answer);
		// The query response code becomes AE, and the first acknowledgement detail carries code
		// 204.
		assertEquals("AE", denied.getControlActProcess().getQueryAck().getQueryResponseCode().getCode());
		assertEquals("204", denied.getAcknowledgement().get(0).getAcknowledgementDetail().get(0).getCode().getCode());
	}
}
