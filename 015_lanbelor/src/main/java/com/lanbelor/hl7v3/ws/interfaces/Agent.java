/*
 * Gives the organization a device acts for, still wrapped in its JAXBElement.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import javax.xml.bind.JAXBElement;

/**
 * The role by which a device acts for an organization.
 */
public interface Agent {

	JAXBElement<? extends Organization> getRepresentedOrganization();
}
