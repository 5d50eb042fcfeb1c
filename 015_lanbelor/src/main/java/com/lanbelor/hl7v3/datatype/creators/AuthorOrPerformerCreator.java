/*
 * Builds author or performer participations of any generated class through JaxbBeans, holding
 * either an assigned person or an assigned device of a given id.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.II;

/**
 * Builds the author or performer of a control act, a person or a device.
 */
public class AuthorOrPerformerCreator {

	/** An author that is the assigned person of the given id; null for a null id. */
	public static <T> T createAuthorOrPerformerAssignedPerson(II id, Class<T> clazz) {
		return create(id, "assignedPerson", clazz);
	}

	/** An author that is the assigned device of the given id; null for a null id. */
	public static <T> T createAuthorOrPerformerAssignedDevice(II id, Class<T> clazz) {
		return create(id, "assignedDevice", clazz);
	}

	/**
	 * Person authors and device authors differ only in the child name; both get typeCode AUT and
	 * an ASSIGNED child that carries the id.
	 */
	private static <T> T create(II id, String role, Class<T> clazz) {
		if (id == null) {
			return null;
		}
		T ret = JaxbBeans.create(clazz);
		JaxbBeans.code(ret, "typeCode", "AUT");
		Object assigned = JaxbBeans.child(ret, role);
		JaxbBeans.code(assigned, "classCode", "ASSIGNED");
		JaxbBeans.add(assigned, "id", id);
		return ret;
	}
}
