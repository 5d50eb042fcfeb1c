/*
 * Choices for handling the generated local patient id, parsed from configuration text.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientregistration;

import java.io.Serializable;

public enum GenerateLocalPatientIdBehavior implements Serializable {

    ADD, PRE_FILL;

}
