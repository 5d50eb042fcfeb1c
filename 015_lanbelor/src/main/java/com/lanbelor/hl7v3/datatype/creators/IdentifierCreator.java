/*
 * Builds HL7 v3 instance identifiers from a root, an extension and an optional assigning authority
 * name.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.ws.common.II;

/**
 * Builds instance identifiers (II).
 */
public class IdentifierCreator {

	/**
	 * Leaves the assigning authority name null.
	 */
	public static II createIdentifier(String root, String extension) {
		return createIdentifier(root, extension, null);
	}

	/**
	 * An II of the given root, extension and assigning authority name; null parts stay unset.
	 */
	public static II createIdentifier(String root, String extension, String assigningAuthorityName) {
		II ret = new II();
		ret.setRoot(root);
		ret.setExtension(extension);
		ret.setAssigningAuthorityName(assigningAuthorityName);
		return ret;
	}
}
