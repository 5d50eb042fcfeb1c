/*
 * Holds string error codes built as base code, delimiter and suffix. For example, UNEXPECTED_ERROR
 * is "0001.0001".
 */
package com.lanbelor.ehr.shared.exception;

public class EhrBaseErrorCode {
	
	public static final String DELIMITER = ".";
	public static final String BASE_CODE = "0001";
	
	public static final String UNEXPECTED_ERROR = BASE_CODE + DELIMITER + "0001";
	public static final String NO_PERMISSION = BASE_CODE + DELIMITER + "0002";
	public static final String CONFIGURATION_ERROR = BASE_CODE + DELIMITER + "0003";
	public static final String NO_SESSION = BASE_CODE + DELIMITER + "004";

}
