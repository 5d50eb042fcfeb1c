/*
 * Builds a data enterer participation with typeCode ENT, of any generated class, through
 * JaxbBeans. It has an ASSIGNED role carrying the id and, when a name is given, a PSN person
 * instance carrying that name.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;

/**
 * Builds the data enterer of a control act (MFMI and QUQI data enterer classes).
 */
public class DataEntererCreator {

	/**
	 * A data enterer whose assigned person has the given id and name; null when both are null.
	 */
	public static <T> T createDataEnterer(II id, EN name, Class<T> clazz) {
		if (id == null && name == null) {
			return null;
		}
		T ret = JaxbBeans.create(clazz);
		JaxbBeans.code(ret, "typeCode", "ENT");
		Object assigned = JaxbBeans.child(ret, "assignedPerson");
		JaxbBeans.code(assigned, "classCode", "ASSIGNED");
		JaxbBeans.add(assigned, "id", id);
		if (name != null) {
			// The role child and the person child inside it are both named assignedPerson, and the
			// name goes on the inner one.
			Object person = JaxbBeans.child(assigned, "assignedPerson");
			JaxbBeans.code(person, "classCode", "PSN");
			JaxbBeans.code(person, "determinerCode", "INSTANCE");
			JaxbBeans.add(person, "name", name);
		}
		return ret;
	}
}
