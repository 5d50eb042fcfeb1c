/*
 * Declares the callback that answers a PatientRequestEvent; onPatientRequest gets the event and
 * with it the receiver to answer.
 */
package com.lanbelor.gwt.module.intercommunication.client.events.patient;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link PatientRequestEvent}.
 */
public interface PatientRequestEventHandler extends EventHandler {

	public void onPatientRequest(PatientRequestEvent event);

}
