/*
 * Names nine GWT applications as bare constants, with no fields or methods of their own.
 */
package com.lanbelor.gwt.authorizations.client;

public enum SpiritGwtApplication {
	SpiritAdminCentre,
	SpiritHealthPortal,
	SpiritPatientPortal,
	SpiritTransaktionslogNoebis,
	SpiritClearingManager,
	SpiritForms,
	SpiritHpdAdministrator,
	SpiritApplicationCockpit,
	SpiritMassScanPortal
}
