/*
 * Identifies an application by its ids and, through its agent role, by the organization it
 * represents.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.II;

import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * The sending or receiving application of a message.
 */
public interface Device {

	List<II> getId();

	JAXBElement<? extends Agent> getAsAgent();
}
