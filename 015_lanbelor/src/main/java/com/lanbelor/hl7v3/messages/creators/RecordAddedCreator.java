/*
 * Builds the control act tree of a patient-add message once, in the constructor: control act
 * process, subject1, registration event, subject2 and the patient from the patient creator, then
 * hangs the tree on the message. The field initializers run after BasicFeedMessageCreator's
 * constructor, so the patient creator already exists when getPatient() is called. Later calls add
 * to that same tree: authors and data enterers on the control act process, the custodian on the
 * registration event, and sender and receivers on the message header.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.datatype.creators.AuthorOrPerformerCreator;
import com.lanbelor.hl7v3.datatype.creators.CustodianCreator;
import com.lanbelor.hl7v3.datatype.creators.DataEntererCreator;
import com.lanbelor.hl7v3.datatype.creators.ReceiverCreator;
import com.lanbelor.hl7v3.datatype.creators.SenderCreator;
import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.messages.patient.creators.AbstractPatientCreator;
import com.lanbelor.hl7v3.messages.patient.creators.RecordAddedPatientCreator;
import com.lanbelor.hl7v3.util.CommandUtils;
import com.lanbelor.hl7v3.ws.common.ActClassControlAct;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.MCCIMT000100UV01Receiver;
import com.lanbelor.hl7v3.ws.common.MCCIMT000100UV01Sender;
import com.lanbelor.hl7v3.ws.common.MFMIMT700701UV01AuthorOrPerformer;
import com.lanbelor.hl7v3.ws.common.MFMIMT700701UV01Custodian;
import com.lanbelor.hl7v3.ws.common.MFMIMT700701UV01DataEnterer;
import com.lanbelor.hl7v3.ws.common.PRPAIN201301UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201301UV02MFMIMT700701UV01ControlActProcess;
import com.lanbelor.hl7v3.ws.common.PRPAIN201301UV02MFMIMT700701UV01RegistrationEvent;
import com.lanbelor.hl7v3.ws.common.PRPAIN201301UV02MFMIMT700701UV01Subject1;
import com.lanbelor.hl7v3.ws.common.PRPAIN201301UV02MFMIMT700701UV01Subject2;
import com.lanbelor.hl7v3.ws.common.PRPAMT201301UV02Patient;
import com.lanbelor.hl7v3.ws.common.ParticipationTargetSubject;
import com.lanbelor.hl7v3.ws.common.XActMoodIntentEvent;

/**
 * Builds a PRPA_IN201301UV02 patient-add message (PIX feed); the control-act tree is wired in the
 * constructor and the patient setters fill its patient.
 */
public class RecordAddedCreator extends BasicFeedMessageCreator<PRPAIN201301UV02, PRPAMT201301UV02Patient> {

	/**
	 * These four objects are kept in fields so later setters can reach into the tree; they are
	 * linked to each other only in the constructor.
	 */
	PRPAIN201301UV02MFMIMT700701UV01ControlActProcess controlActProcess = new PRPAIN201301UV02MFMIMT700701UV01ControlActProcess();
	PRPAIN201301UV02MFMIMT700701UV01Subject1 subject1 = new PRPAIN201301UV02MFMIMT700701UV01Subject1();
	PRPAIN201301UV02MFMIMT700701UV01RegistrationEvent event = new PRPAIN201301UV02MFMIMT700701UV01RegistrationEvent();
	PRPAIN201301UV02MFMIMT700701UV01Subject2 subject = new PRPAIN201301UV02MFMIMT700701UV01Subject2();

	public RecordAddedCreator() {
		super();
		controlActProcess.setClassCode(ActClassControlAct.CACT);
		controlActProcess.setMoodCode(XActMoodIntentEvent.EVN);
		controlActProcess.setCode(BasicCreator.createControlActProcessCode("PRPA_TE201301UV02"));
		// The effective time is when this creator was constructed, not when the message is sent.
		controlActProcess.setEffectiveTime(BasicCreator.createActualTimeIVLTS());

		// Links whatever getPatient() returns at this moment; if the patient creator later swaps
		// its patient object, this link is not updated.
		subject.setPatient(getPatient());
		subject.setTypeCode(ParticipationTargetSubject.SBJ);
		event.setSubject1(subject);
		// The registration event gets a single NA null-flavored id, not a generated one.
		event.getId().add(BasicCreator.createNullID("NA"));
		event.setStatusCode(BasicCreator.createStatusCodeActive());
		event.getClassCode().add("REG");
		event.getMoodCode().add("EVN");
		subject1.setRegistrationEvent(event);
		subject1.getTypeCode().add("SUBJ");
		// Exactly one subject is added per message, which matches the extractor that reads only
		// the first subject.
		controlActProcess.getSubject().add(subject1);

		message.setControlActProcess(controlActProcess);
	}

	@Override
	public void setAuthorAssignedPersonId(II id) {
		// Each call appends another author, and the person and device setters share the same list,
		// so calling both gives two authors.
		CommandUtils.addIfNotNull(controlActProcess.getAuthorOrPerformer(), AuthorOrPerformerCreator.createAuthorOrPerformerAssignedPerson(id, MFMIMT700701UV01AuthorOrPerformer.class));
	}

	@Override
	public void setAuthorAssignedDeviceId(II id) {
		CommandUtils.addIfNotNull(controlActProcess.getAuthorOrPerformer(), AuthorOrPerformerCreator.createAuthorOrPerformerAssignedDevice(id, MFMIMT700701UV01AuthorOrPerformer.class));
	}

	@Override
	public void addCustodian(II id, String name) {
		// This is set, not add: a second call replaces the custodian despite the method name.
		event.setCustodian(CustodianCreator.createCustodian(id, name, MFMIMT700701UV01Custodian.class));
	}

	@Override
	public void setSender(II id, II organizationId) {
		// Uses the concrete MCCI sender class directly instead of the by-name lookup of the
		// responder creators.
		message.setSender(SenderCreator.createSender(id, organizationId, MCCIMT000100UV01Sender.class));
	}

	@Override
	public void addReceiver(II id, II organizationId) {
		CommandUtils.addIfNotNull(message.getReceiver(), ReceiverCreator.createReceiver(id, organizationId, MCCIMT000100UV01Receiver.class));
	}

	@Override
	public void addDataEnterer(II id, EN name) {
		CommandUtils.addIfNotNull(controlActProcess.getDataEnterer(), DataEntererCreator.createDataEnterer(id, name, MFMIMT700701UV01DataEnterer.class));
	}

	@Override
	protected Class<? extends AbstractPatientCreator<PRPAMT201301UV02Patient>> getPatientCreatorClazz() {
		return RecordAddedPatientCreator.class;
	}

	@Override
	protected Class<PRPAIN201301UV02> getMessageClazz() {
		return PRPAIN201301UV02.class;
	}

	@Override
	protected String getMessageType() {
		return "PRPA_IN201301UV02";
	}
}
