/*
 * Enumerates fixed executor identifiers; each constant's name() gives a string usable as an
 * executor id.
 */
package com.lanbelor.gwt.executor;

public enum ModuleStatusExecutorId {

    PdqStatusExecutor,
    XdsStatusExecutor,
    XdsWithArgumentsStatusExecutor,
    GenParticipantExecutor,
    AokInsureeExecutor,
    AokPatientExecutor,
    EvdsStatusExecutor,
    PatientConsentStatusExecutor,
    NöBppcPolicyStatusExecutor;

}
