/*
 * Declares the callback that receivers implement to get a PatientProvideEvent, which dispatch
 * hands over together with its patient.
 */
package com.lanbelor.gwt.module.intercommunication.client.events.patient;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link PatientProvideEvent}.
 */
public interface PatientProvideEventHandler extends EventHandler {

	public void onPatientProvide(PatientProvideEvent event);

}
