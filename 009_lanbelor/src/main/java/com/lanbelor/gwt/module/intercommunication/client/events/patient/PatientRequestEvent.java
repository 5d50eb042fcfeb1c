/*
 * Request half of the patient exchange: the receiver object is kept by the RequestEvent base, and
 * dispatch hands the event to onPatientRequest of every handler registered under TYPE.
 */
package com.lanbelor.gwt.module.intercommunication.client.events.patient;

import com.lanbelor.gwt.events.base.RequestEvent;

/**
 * Asks for the current patient; the receiver gets a {@link PatientProvideEvent} fired with itself
 * as source.
 */
public class PatientRequestEvent extends RequestEvent<PatientRequestEventHandler> {

	public static final Type<PatientRequestEventHandler> TYPE = new Type<PatientRequestEventHandler>();

	public PatientRequestEvent(Object receiver) {
		super(receiver);
	}

	@Override
	public Type<PatientRequestEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PatientRequestEventHandler handler) {
		handler.onPatientRequest(this);
	}

}
