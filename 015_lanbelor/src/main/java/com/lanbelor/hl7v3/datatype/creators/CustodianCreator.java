/*
 * Builds a custodian of any generated class through JaxbBeans. It gets typeCode CST and an
 * ASSIGNED entity with the id, and, when a name is given, an ORG organization instance holding
 * that name.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.II;

/**
 * Builds the custodian of a registration event: the assigned entity and its organization.
 */
public class CustodianCreator {

	/**
	 * A custodian of the given id whose organization has the given name; null when both are null.
	 */
	public static <T> T createCustodian(II id, String name, Class<T> clazz) {
		// Either id or name is enough; a name alone still produces the assigned entity.
		if (id == null && name == null) {
			return null;
		}
		T ret = JaxbBeans.create(clazz);
		JaxbBeans.code(ret, "typeCode", "CST");
		Object assigned = JaxbBeans.child(ret, "assignedEntity");
		JaxbBeans.code(assigned, "classCode", "ASSIGNED");
		JaxbBeans.add(assigned, "id", id);
		if (name != null) {
			Object organization = JaxbBeans.child(assigned, "assignedOrganization");
			JaxbBeans.code(organization, "classCode", "ORG");
			JaxbBeans.code(organization, "determinerCode", "INSTANCE");
			// The name object's class is looked up from the organization class's name property,
			// and its content list then receives the name text.
			Object orgName = JaxbBeans.create(JaxbBeans.type(organization.getClass(), "name"));
			JaxbBeans.list(orgName, "content").add(name);
			JaxbBeans.add(organization, "name", orgName);
		}
		return ret;
	}
}
