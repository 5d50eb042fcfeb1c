/*
 * Builds sender and receiver communication functions of any generated class through JaxbBeans.
 * Each is a DEV device instance with the id. When an organization id is given, it also gets an
 * AGNT agent role pointing to an ORG organization with that id.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.II;

/**
 * Builds the sender of a message (the MCCI sender classes of each message family).
 */
public class SenderCreator {

	/**
	 * A sender whose device has the given id and acts for the given organization; null when both
	 * are null.
	 */
	public static <T> T createSender(II id, II organizationId, Class<T> clazz) {
		return createCommunicationFunction(id, organizationId, "SND", clazz);
	}

	/**
	 * Sender and receiver share one shape: typeCode, device (id) and the device's agent role for
	 * the represented organization (id).
	 */
	static <T> T createCommunicationFunction(II id, II organizationId, String typeCode, Class<T> clazz) {
		// Either id alone is enough: an id without organizationId gives a device with no asAgent
		// child, and an organizationId alone still creates the device.
		if (id == null && organizationId == null) {
			return null;
		}
		T ret = JaxbBeans.create(clazz);
		// typeCode is SND for senders and RCV for receivers, passed in by the two callers.
		JaxbBeans.code(ret, "typeCode", typeCode);
		Object device = JaxbBeans.child(ret, "device");
		JaxbBeans.code(device, "classCode", "DEV");
		JaxbBeans.code(device, "determinerCode", "INSTANCE");
		JaxbBeans.add(device, "id", id);
		if (organizationId != null) {
			Object agent = JaxbBeans.child(device, "asAgent");
			JaxbBeans.code(agent, "classCode", "AGNT");
			Object organization = JaxbBeans.child(agent, "representedOrganization");
			JaxbBeans.code(organization, "classCode", "ORG");
			JaxbBeans.code(organization, "determinerCode", "INSTANCE");
			JaxbBeans.add(organization, "id", organizationId);
		}
		return ret;
	}
}
