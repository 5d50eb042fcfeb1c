/*
 * Builds coded values of CD or any subclass through JaxbBeans.create; the shorter overloads
 * delegate to the full one with null for every part they lack.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.CD;

/**
 * Builds coded values: CD and its subtypes CE, CV, CS and the generated code classes.
 */
public class CodeCreator {

	/**
	 * Without a class argument, the result is a plain CD.
	 */
	public static CD createCode(String code) {
		return createCode(code, null, null, null, null, CD.class);
	}

	public static CD createCode(String code, String codeSystem) {
		return createCode(code, codeSystem, null, null, null, CD.class);
	}

	public static <T extends CD> T createCode(String code, Class<T> clazz) {
		return createCode(code, null, null, null, null, clazz);
	}

	/**
	 * A code of the given class; null parts stay unset.
	 */
	public static <T extends CD> T createCode(String code, String codeSystem, String codeSystemName,
			String displayName, String codeSystemVersion, Class<T> clazz) {
		// Every setter runs even for null, so a null argument leaves that property null on the new
		// object.
		T ret = JaxbBeans.create(clazz);
		ret.setCode(code);
		ret.setCodeSystem(codeSystem);
		ret.setCodeSystemName(codeSystemName);
		ret.setDisplayName(displayName);
		ret.setCodeSystemVersion(codeSystemVersion);
		return ret;
	}
}
