/*
 * Builds a PRPA_IN201302UV02 patient-revision message by wiring a fixed object chain once in the
 * constructor: the control act process, then subject1, then a registration event, then subject,
 * which holds the patient from getPatient(). The four chain objects are kept as fields so later
 * calls attach participants at the right level. Authors and data enterers go on the control act
 * process, the custodian goes on the registration event, sender and receivers go on the message
 * itself, and patient ids and status go through the patient creator.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.datatype.creators.AuthorOrPerformerCreator;
import com.lanbelor.hl7v3.datatype.creators.CustodianCreator;
import com.lanbelor.hl7v3.datatype.creators.DataEntererCreator;
import com.lanbelor.hl7v3.datatype.creators.ReceiverCreator;
import com.lanbelor.hl7v3.datatype.creators.SenderCreator;
import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.messages.patient.creators.AbstractPatientCreator;
import com.lanbelor.hl7v3.messages.patient.creators.RecordRevisedPatientCreator;
import com.lanbelor.hl7v3.util.CommandUtils;
import com.lanbelor.hl7v3.ws.common.ActClassControlAct;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.MCCIMT000100UV01Receiver;
import com.lanbelor.hl7v3.ws.common.MCCIMT000100UV01Sender;
import com.lanbelor.hl7v3.ws.common.MFMIMT700701UV01AuthorOrPerformer;
import com.lanbelor.hl7v3.ws.common.MFMIMT700701UV01Custodian;
import com.lanbelor.hl7v3.ws.common.MFMIMT700701UV01DataEnterer;
import com.lanbelor.hl7v3.ws.common.PRPAIN201302UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201302UV02MFMIMT700701UV01ControlActProcess;
import com.lanbelor.hl7v3.ws.common.PRPAIN201302UV02MFMIMT700701UV01RegistrationEvent;
import com.lanbelor.hl7v3.ws.common.PRPAIN201302UV02MFMIMT700701UV01Subject1;
import com.lanbelor.hl7v3.ws.common.PRPAIN201302UV02MFMIMT700701UV01Subject2;
import com.lanbelor.hl7v3.ws.common.PRPAMT201302UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201302UV02PatientIdUpdateMode;
import com.lanbelor.hl7v3.ws.common.PRPAMT201302UV02PatientStatusCode;
import com.lanbelor.hl7v3.ws.common.ParticipationTargetSubject;
import com.lanbelor.hl7v3.ws.common.XActMoodIntentEvent;

public class RecordRevisedCreator extends BasicFeedMessageCreator<PRPAIN201302UV02, PRPAMT201302UV02Patient>  {
	/**
	 * Field initialisers run after super() returns, so these four objects already exist when the
	 * constructor body links them together.
	 */
	PRPAIN201302UV02MFMIMT700701UV01ControlActProcess controlActProcess = new PRPAIN201302UV02MFMIMT700701UV01ControlActProcess();
	PRPAIN201302UV02MFMIMT700701UV01Subject1 subject1 = new PRPAIN201302UV02MFMIMT700701UV01Subject1();
	PRPAIN201302UV02MFMIMT700701UV01RegistrationEvent  event  = new PRPAIN201302UV02MFMIMT700701UV01RegistrationEvent();
	PRPAIN201302UV02MFMIMT700701UV01Subject2 subject = new PRPAIN201302UV02MFMIMT700701UV01Subject2();
	
	public RecordRevisedCreator() {
		super();
		
        // The control act is fixed as an event (CACT/EVN) with trigger code PRPA_TE201302UV02, and
        // its effective time is computed here, when the creator is constructed.
        controlActProcess.setClassCode(ActClassControlAct.CACT);
        controlActProcess.setMoodCode(XActMoodIntentEvent.EVN);
        controlActProcess.setCode(BasicCreator.createControlActProcessCode("PRPA_TE201302UV02"));
        controlActProcess.setEffectiveTime(BasicCreator.createActualTimeIVLTS());
       
        // Links the patient from getPatient() into the chain; setPatientStatusCode edits
        // patientCreator.getPatient(), which reaches the message only if that is this same object.
        subject.setPatient(getPatient());
	    subject.setTypeCode(ParticipationTargetSubject.SBJ);
               
        event.setSubject1(subject);
        // The registration event gets one id built by createNullID with "NA" rather than a real
        // identifier, plus active status and REG/EVN codes.
        event.getId().add(BasicCreator.createNullID("NA"));
        event.setStatusCode(BasicCreator.createStatusCodeActive());
        event.getClassCode().add("REG");
        event.getMoodCode().add("EVN");
        subject1.setRegistrationEvent(event);
        subject1.getTypeCode().add("SUBJ");
        controlActProcess.getSubject().add(subject1);
        
        // addDataEnterer later reaches controlActProcess through this link on the message, so the
        // link must be in place before it is called.
        message.setControlActProcess(controlActProcess);
	}
	
	/**
	 * The cast matches the class returned by getPatientCreatorClazz; a patientCreator of any other
	 * type would throw ClassCastException here.
	 */
	public void addPatientId(II id, PRPAMT201302UV02PatientIdUpdateMode updateMode) {
		((RecordRevisedPatientCreator)patientCreator).addPatientId(id, updateMode);		
	}

	public void setPatientStatusCode(PRPAMT201302UV02PatientStatusCode code) {
		patientCreator.getPatient().setStatusCode(code);		
	}
	
	@Override
	public void setAuthorAssignedPersonId(II id) {
		// Entries go through addIfNotNull into the author-or-performer list, so person and device
		// authors can both be present and repeated calls add further entries.
		CommandUtils.addIfNotNull(this.controlActProcess.getAuthorOrPerformer(), AuthorOrPerformerCreator.createAuthorOrPerformerAssignedPerson(id, MFMIMT700701UV01AuthorOrPerformer.class));
		
	}
	
	@Override
	public void setAuthorAssignedDeviceId(II id) {
		CommandUtils.addIfNotNull(this.controlActProcess.getAuthorOrPerformer(), AuthorOrPerformerCreator.createAuthorOrPerformerAssignedDevice(id, MFMIMT700701UV01AuthorOrPerformer.class));		
	}

	@Override
	public void addCustodian(II id, String name) {
		// Replaces any earlier custodian, since the registration event holds a single one.
		this.event.setCustodian(CustodianCreator.createCustodian(id, name, MFMIMT700701UV01Custodian.class));
	}
	
	@Override
	protected Class<? extends AbstractPatientCreator<PRPAMT201302UV02Patient>> getPatientCreatorClazz() {
		return RecordRevisedPatientCreator.class;
	}

	@Override
	protected Class<PRPAIN201302UV02> getMessageClazz() {
		return PRPAIN201302UV02.class;
	}

	@Override
	protected String getMessageType() {
		return "PRPA_IN201302UV02";
	}
	
	@Override
	public void setSender(II id, II organizationId) {
		// Replaces the sender, whereas addReceiver appends, so the message has one sender but may
		// carry several receivers.
		this.message.setSender(SenderCreator.createSender(id, organizationId, MCCIMT000100UV01Sender.class));
	}
	
	@Override
	public void addReceiver(II id, II organizationId) {
		CommandUtils.addIfNotNull(this.message.getReceiver(), ReceiverCreator.createReceiver(id, organizationId,MCCIMT000100UV01Receiver.class));
	}
	
	@Override
	public void addDataEnterer(II id, EN name) {
		CommandUtils.addIfNotNull(this.message.getControlActProcess().getDataEnterer(), DataEntererCreator.createDataEnterer(id, name, MFMIMT700701UV01DataEnterer.class));
	}
}
