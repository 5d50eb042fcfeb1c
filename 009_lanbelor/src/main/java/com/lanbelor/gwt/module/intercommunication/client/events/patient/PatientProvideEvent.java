/*
 * Carries one patient object to handlers on the GWT event bus. The bus finds registered handlers
 * by TYPE and calls dispatch, which hands the event to onPatientProvide; getPatient then returns
 * the object given to the constructor, which is not checked for null.
 */
package com.lanbelor.gwt.module.intercommunication.client.events.patient;

import com.google.gwt.event.shared.GwtEvent;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

/**
 * Answer to a {@link PatientRequestEvent}: the current patient.
 */
public class PatientProvideEvent extends GwtEvent<PatientProvideEventHandler> {

	/**
	 * One key shared by all instances; handlers reach these events only when registered under this
	 * exact object.
	 */
	public static final Type<PatientProvideEventHandler> TYPE = new Type<PatientProvideEventHandler>();

	private final EhrPatientClientDto patient;

	public PatientProvideEvent(EhrPatientClientDto patient) {
		this.patient = patient;
	}

	public EhrPatientClientDto getPatient() {
		return patient;
	}

	@Override
	public Type<PatientProvideEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PatientProvideEventHandler handler) {
		handler.onPatientProvide(this);
	}

}
