/*
 * Builds a cross-gateway patient discovery query with CrossGatewayPatientDiscoveryCreator and
 * marshals it to XML with the XCPD gateway marshaller. The XML is then unmarshalled with the
 * matching unmarshaller and read back with FindCandidatesExtractor. The round trip must keep the
 * message id, the sender and receiver device and organization roots, the name, birth time and id
 * parameters, and the interaction id.
 */
package com.lanbelor.hl7v3;

import static org.junit.Assert.assertEquals;

import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.extractor.FindCandidatesExtractor;
import com.lanbelor.hl7v3.messages.creators.CrossGatewayPatientDiscoveryCreator;
import com.lanbelor.hl7v3.util.MarshallerProvider;
import com.lanbelor.hl7v3.ws.common.PN;
import com.lanbelor.hl7v3.ws.common.PRPAIN201305UV02;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02ParameterList;
import com.lanbelor.hl7v3.ws.holders.EntityNameHolder;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * A patient discovery query built by its creator, written as XML and read back.
 */
public class PatientDiscoveryQueryTest {

	@Test
	public void queryIsReadBackFromItsXml() throws Exception {
		CrossGatewayPatientDiscoveryCreator creator = new CrossGatewayPatientDiscoveryCreator();
		creator.setId("42");
		creator.setSender(IdentifierCreator.createIdentifier("1.2.3.1", null), IdentifierCreator.createIdentifier("1.2.3", null));
		creator.addReceiver(IdentifierCreator.createIdentifier("1.2.4.1", null), IdentifierCreator.createIdentifier("1.2.4", null));
		creator.addLivingSubjectNameFamily("Muster");
		creator.addLivingSubjectNameGiven("Max");
		creator.addLivingSubjectBirthTime("19700101");
		// IdentifierCreator takes the root, then the extension: P1 is read back below through
		// getExtension.
		creator.addLivingSubjectId(IdentifierCreator.createIdentifier("1.2.3.4", "P1"));

		StringWriter xml = new StringWriter();
		MarshallerProvider.getXcpdGatewayMarshaller().marshal(creator.getMessage(), xml);
		// The cast relies on the unmarshaller returning the PRPAIN201305UV02 object itself, not
		// wrapped in a JAXBElement.
		PRPAIN201305UV02 read = (PRPAIN201305UV02) MarshallerProvider.getXcpdGatewayUnmarshaller().unmarshal(new StringReader(xml.toString()));

		assertEquals("42", read.getId().getExtension());
		assertEquals("1.2.3.1", FindCandidatesExtractor.extractSenderID(read).getRoot());
		assertEquals("1.2.3", FindCandidatesExtractor.extractSenderOrganizationID(read).getRoot());
		assertEquals("1.2.4", FindCandidatesExtractor.extractReceiverOrganizationID(read).getRoot());
		PRPAMT201306UV02ParameterList parameters = FindCandidatesExtractor.extractQueryByParameter(read).getParameterList();
		// The first value of the first name parameter is cast to PN so that EntityNameHolder can
		// split out the family part.
		PN name = (PN) parameters.getLivingSubjectName().get(0).getValue().get(0);
		assertEquals("Muster", new EntityNameHolder(name).getFamily().get(0).getValue());
		// The creator also fills the semantics text LivingSubject.name, which the test never sets.
		assertEquals("LivingSubject.name", parameters.getLivingSubjectName().get(0).getSemanticsText().getValue());
		assertEquals("19700101", parameters.getLivingSubjectBirthTime().get(0).getValue().get(0).getValue());
		assertEquals("P1", parameters.getLivingSubjectId().get(0).getValue().get(0).getExtension());
		// The interaction id comes from the creator itself, not from any setter called here.
		assertEquals("PRPA_IN201305UV02", read.getInteractionId().getExtension());
	}
}
