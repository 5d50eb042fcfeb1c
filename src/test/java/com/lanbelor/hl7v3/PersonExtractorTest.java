/*
 * Builds patient persons with RecordAddedCreator and reads them back through RecordAddedExtractor.
 * It then checks PersonExtractor's field getters and DataTypeComparator's value comparison of
 * names and addresses. Each call to the person helper builds a fresh message, so the persons
 * compared share no objects and any equality must come from their data. The last test marshals a
 * patient to XML, Base64-encodes it as an acknowledgement attachment, and checks that
 * MessageExtractor unpacks it.
 */
package com.lanbelor.hl7v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbelor.hl7v3.datatype.comparator.DataTypeComparator;
import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.datatype.creators.NameCreator;
import com.lanbelor.hl7v3.extractor.MessageExtractor;
import com.lanbelor.hl7v3.extractor.PersonExtractor;
import com.lanbelor.hl7v3.extractor.RecordAddedExtractor;
import com.lanbelor.hl7v3.messages.creators.AcknowledgementCreator;
import com.lanbelor.hl7v3.messages.creators.RecordAddedCreator;
import com.lanbelor.hl7v3.util.MarshallerProvider;
import com.lanbelor.hl7v3.ws.common.BinaryDataEncoding;
import com.lanbelor.hl7v3.ws.common.ED;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.MCCIIN000002UV01;
import com.lanbelor.hl7v3.ws.common.ObjectFactory;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Person;
import com.lanbelor.hl7v3.ws.common.TextMediaType;
import com.lanbelor.hl7v3.ws.interfaces.Person;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * Persons built by the patient creators, read by PersonExtractor and compared by
 * DataTypeComparator.
 */
public class PersonExtractorTest {

	/**
	 * Every field is the same on each call except the given name, so only names can differ between
	 * the persons.
	 */
	private static Person person(String given) {
		RecordAddedCreator creator = new RecordAddedCreator();
		creator.addPatientId("P1", "1.2.3", null);
		creator.addPersonName("Muster", given, null, null);
		creator.addPersonMotherName("Mutter", "Maria", null, null);
		// extractMotherId reads M1 back as the extension. These creator methods therefore take the
		// extension before the root, the reverse of IdentifierCreator.createIdentifier.
		creator.addPersonMotherId("M1", "1.2.3", null);
		creator.setPersonAdministrativeGender("M");
		creator.setPersonBirthTime("19700101");
		creator.addPersonBirthPlaceCity("Graz");
		// Only the city Wien of this address is checked later.
		creator.addPersonAddress("Hauptstrasse 1", "Wien", null, "1010", "AT");
		creator.addPersonHomeTelecom("tel:+43111");
		creator.addPersonBusinessTelecom("mailto:max@acme-health.example");
		creator.addPersonCitizenship("AT");
		// The patientPerson element is taken out through the extractor and its JAXBElement value
		// cast to Person.
		return (Person) RecordAddedExtractor.extractPatient(creator.getMessage()).getPatientPerson().getValue();
	}

	@Test
	public void personDataIsExtracted() {
		Person person = person("Max");

		assertEquals("Muster", PersonExtractor.extractPatientFamilyName(person));
		// The given name is requested with the code "L", the same code the other tests pass to
		// NameCreator.
		assertEquals("Max", PersonExtractor.extractPatientGivenName(person, "L"));
		assertEquals("Mutter", PersonExtractor.extractMotherFamilyName(person));
		// Index 0 selects the first mother id.
		assertEquals("M1", PersonExtractor.extractMotherId(person, 0).getExtension());
		assertEquals("M", PersonExtractor.extractAdministrativeGenderCode(person));
		assertEquals("19700101", PersonExtractor.extractHL7BirthTime(person));
		assertEquals("Graz", PersonExtractor.extractBirthCity(person));
		assertEquals(Arrays.asList("Wien"), PersonExtractor.extractPatientAddress(person, 0).getCityList());
		// The telecoms were given as tel: and mailto: URIs. extractTelecom returns them without
		// the scheme and sorts them into home phone and business email.
		assertEquals("+43111", PersonExtractor.extractTelecom(person).getHomePhone());
		assertEquals("max@acme-health.example", PersonExtractor.extractTelecom(person).getBusinessEmail());
		assertEquals("AT", PersonExtractor.extractCitizenship(person, 0));
	}

	@Test
	public void personsAreComparedByTheirData() {
		Person a = person("Max");
		Person b = person("Max");
		Person c = person("Moritz");

		// Names of two persons built alike compare equal, although they are distinct objects; a
		// different given name makes them unequal.
		assertTrue(DataTypeComparator.equals(PersonExtractor.extractPatientName(a, 0), PersonExtractor.extractPatientName(b, 0)));
		assertFalse(DataTypeComparator.equals(PersonExtractor.extractPatientName(a, 0), PersonExtractor.extractPatientName(c, 0)));
		// The raw name and address entries are compared too, not only the extracted forms.
		assertTrue(DataTypeComparator.equals(a.getName().get(0), b.getName().get(0)));
		assertFalse(DataTypeComparator.equals(a.getName().get(0), c.getName().get(0)));
		assertTrue(DataTypeComparator.equals(a.getAddr().get(0), b.getAddr().get(0)));
		assertTrue(DataTypeComparator.equals(PersonExtractor.extractPatientAddress(a, 0), PersonExtractor.extractPatientAddress(b, 0)));
		// Same family and given name, but with the code P; the names are unequal, so the
		// comparison covers more than the name parts.
		EN other = NameCreator.createName("Muster", "Max", null, null, Arrays.asList("P"), EN.class);
		assertFalse(DataTypeComparator.equals(a.getName().get(0), other));
	}

	@Test
	public void patientOfAnAcknowledgementAttachmentIsExtracted() throws Exception {
		// A standalone PRPA_MT201310 patient with one "L" name, the id P1 under root 1.2.3 and an
		// active status.
		PRPAMT201310UV02Person person = new PRPAMT201310UV02Person();
		person.getName().add(NameCreator.createName("Muster", "Max", null, null, Arrays.asList("L"), com.lanbelor.hl7v3.ws.common.PN.class));
		PRPAMT201310UV02Patient patient = new PRPAMT201310UV02Patient();
		patient.getId().add(IdentifierCreator.createIdentifier("1.2.3", "P1"));
		patient.setStatusCode(com.lanbelor.hl7v3.messages.BasicCreator.createStatusCodeActive());
		patient.setPatientPerson(new ObjectFactory().createPRPAMT201310UV02PatientPatientPerson(person));
		StringWriter xml = new StringWriter();
		// The patient type has no root element of its own, so it is wrapped in a JAXBElement named
		// patient in the urn:hl7-org:v3 namespace before marshalling.
		MarshallerProvider.getPdqSupplierMarshaller().marshal(
				new JAXBElement<>(new QName("urn:hl7-org:v3", "patient"), PRPAMT201310UV02Patient.class, patient), xml);
		MCCIIN000002UV01 ack = new AcknowledgementCreator().getMessage();
		ED attachment = new ED();
		// The attachment is marked as Base64 text/xml, and its value is the XML as UTF-8 bytes
		// encoded to Base64. extractUpdatePatient must decode and unmarshal it to find P1.
		attachment.setRepresentation(BinaryDataEncoding.B_64);
		attachment.setMediaType(TextMediaType.TEXT_XML.value());
		attachment.setValue(Base64.getEncoder().encodeToString(xml.toString().getBytes(StandardCharsets.UTF_8)));
		ack.getAttachmentText().add(attachment);

		PRPAMT201310UV02Patient read = MessageExtractor.extractUpdatePatient(ack);

		assertEquals("P1", read.getId().get(0).getExtension());
		assertEquals("Muster", PersonExtractor.extractPatientFamilyName((Person) read.getPatientPerson().getValue()));
		// No old patient is attached, so extractOldPatient yields null.
		assertEquals(null, MessageExtractor.extractOldPatient(ack));
	}
}
