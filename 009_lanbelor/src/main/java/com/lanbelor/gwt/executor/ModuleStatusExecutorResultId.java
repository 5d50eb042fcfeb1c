/*
 * Enumerates fixed result identifiers; several constants differ from those in
 * ModuleStatusExecutorId.
 */
package com.lanbelor.gwt.executor;

public enum ModuleStatusExecutorResultId {

    PdqStatusExecutor,
    XdsStatusExecutor,
    GenParticipantExecutor,
    AokInsureeExecutor,
    AokPatientExecutor,
    EvdsStatusExecutor,
    PatientConsentStatusExecutor,
    versPortal,
    customUseCase;

}
