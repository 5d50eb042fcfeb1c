/*
 * Serializable pair of a machine code and a display text that classifies an EhrException, with a
 * set of shared predefined instances. toString prints the display text first and then the code in
 * brackets. For example, PAM_DDF prints "PatientManagement: declared different found(DDF)". The
 * no-arg constructor and the setters let an instance be filled field by field, and getAction and
 * setAction read and write the code.
 */
package com.lanbelor.ehr.shared.exception;

import java.io.Serializable;

/**
 * equals and hashCode come from Object, so two codes match only when they are the same instance. A
 * deserialized copy of a constant is a separate object even though its texts are equal.
 */
public class EhrExceptionCode implements Serializable  {
	private static final long serialVersionUID = 553692863488944824L;
	/**
	 * Returned by getAction. It matches the constant's field name except for UNKNOWN
	 * ("CODE_UNKNOWN"), PLUGIN_SERVEXEC ("PLUGIN_SERVLET_EXECUTER") and PAM_DDF ("DDF").
	 */
	private String _code;
	/**
	 * Printed first by toString. It equals the code for every constant except UNKNOWN and PAM_DDF.
	 */
	private String _display;
	
	

	/**
	 * Each constant is one shared instance, and UNKNOWN prints as "DISPLAY_UNKNOWN(CODE_UNKNOWN)".
	 * Because the setters are public, calling setAction or setDisplay on a constant changes it for
	 * everything that holds it.
	 */
	public static final EhrExceptionCode UNKNOWN = new EhrExceptionCode("CODE_UNKNOWN", "DISPLAY_UNKNOWN");
	
	public static final EhrExceptionCode GWT_REMOTING = new EhrExceptionCode("GWT_REMOTING", "GWT_REMOTING");
	public static final EhrExceptionCode LOGIN = new EhrExceptionCode("LOGIN", "LOGIN");
	public static final EhrExceptionCode SECURITY = new EhrExceptionCode("SECURITY", "SECURITY");
	public static final EhrExceptionCode CONFIG = new EhrExceptionCode("CONFIG", "CONFIG");
	public static final EhrExceptionCode LICENSE = new EhrExceptionCode("LICENSE", "LICENSE");
	public static final EhrExceptionCode SESSIONPROPERTY = new EhrExceptionCode("SESSIONPROPERTY", "SESSIONPROPERTY");
	public static final EhrExceptionCode LOGGING = new EhrExceptionCode("LOGGING", "LOGGING");
	public static final EhrExceptionCode PDQCONS = new EhrExceptionCode("PDQCONS", "PDQCONS");
	public static final EhrExceptionCode XCPDCONS = new EhrExceptionCode("XCPDCONS", "XCPDCONS");
	public static final EhrExceptionCode CODECONS = new EhrExceptionCode("CODECONS", "CODECONS");
	public static final EhrExceptionCode PIXCONS = new EhrExceptionCode("PIXCONS", "PIXCONS");
	public static final EhrExceptionCode XDSCONS = new EhrExceptionCode("XDSCONS", "XDSCONS");
	public static final EhrExceptionCode CMPDCONS = new EhrExceptionCode("CMPDCONS", "CMPDCONS");
	public static final EhrExceptionCode ADTSRC = new EhrExceptionCode("ADTSRC", "ADTSRC");
	public static final EhrExceptionCode ADTSRC_FEED = new EhrExceptionCode("ADTSRC_FEED", "ADTSRC_FEED");
	public static final EhrExceptionCode XDSSRC = new EhrExceptionCode("XDSSRC", "XDSSRC");
	public static final EhrExceptionCode TRANSFER = new EhrExceptionCode("TRANSFER", "TRANSFER");

	public static final EhrExceptionCode TRANSACTION = new EhrExceptionCode("TRANSACTION", "TRANSACTION");
	
	public static final EhrExceptionCode PLUGIN_CFG = new EhrExceptionCode("PLUGIN_CFG", "PLUGIN_CFG");
	public static final EhrExceptionCode PLUGIN_SCAN = new EhrExceptionCode("PLUGIN_SCAN", "PLUGIN_SCAN");
	public static final EhrExceptionCode PLUGIN_EXECUTE = new EhrExceptionCode("PLUGIN_EXECUTE", "PLUGIN_EXECUTE");
	public static final EhrExceptionCode PLUGIN_REGISTRY = new EhrExceptionCode("PLUGIN_REGISTRY", "PLUGIN_REGISTRY");
	public static final EhrExceptionCode PLUGIN_CREATOR = new EhrExceptionCode("PLUGIN_CREATOR", "PLUGIN_CREATOR");
	public static final EhrExceptionCode PLUGIN_SERVEXEC = new EhrExceptionCode("PLUGIN_SERVLET_EXECUTER", "PLUGIN_SERVLET_EXECUTER");
	public static final EhrExceptionCode SERVEXEC_REGISTRY = new EhrExceptionCode("SERVEXEC_REGISTRY", "SERVEXEC_REGISTRY");
	
	public static final EhrExceptionCode ARCHIVE_STORE_INFO = new EhrExceptionCode("ARCHIVE_STORE_INFO", "ARCHIVE_STORE_INFO");
	public static final EhrExceptionCode INTERCOM_STORE = new EhrExceptionCode("INTERCOM_STORE", "INTERCOM_STORE");
	public static final EhrExceptionCode INTERCOM_READ = new EhrExceptionCode("INTERCOM_READ", "INTERCOM_READ");
	public static final EhrExceptionCode DATA_STORE = new EhrExceptionCode("DATA_STORE", "DATA_STORE");
	public static final EhrExceptionCode WEB_SERVICE = new EhrExceptionCode("WEB_SERVICE", "WEB_SERVICE");
	public static final EhrExceptionCode WEB_SERVICE_SESSION = new EhrExceptionCode("WEB_SERVICE_SESSION", "WEB_SERVICE_SESSION");
	public static final EhrExceptionCode MAXSESSIONCNT_EXCEEDED = new EhrExceptionCode("MAXSESSIONCNT_EXCEEDED", "MAXSESSIONCNT_EXCEEDED");
	
	public static final EhrExceptionCode WS_REMOTING = new EhrExceptionCode("WS_REMOTING", "WS_REMOTING");
	public static final EhrExceptionCode EHRAPPLICATION = new EhrExceptionCode("EHRAPPLICATION", "EHRAPPLICATION");
   public static final EhrExceptionCode DBL_MNG = new EhrExceptionCode("DBL_MNG", "DBL_MNG");
   public static final EhrExceptionCode REPORTING = new EhrExceptionCode("REPORTING", "REPORTING");
   public static final EhrExceptionCode USER_SETTER = new EhrExceptionCode("USER_SETTER", "USER_SETTER");
   public static final EhrExceptionCode GROUPS = new EhrExceptionCode("GROUPS", "GROUPS");
   public static final EhrExceptionCode ATNA = new EhrExceptionCode("ATNA", "ATNA");
   public static final EhrExceptionCode PATIENT_MAPPING = new EhrExceptionCode("PATIENT_MAPPING", "PATIENT_MAPPING");
   /**
    * The only constant whose display text is a sentence rather than a repeat of a code.
    */
   public static final EhrExceptionCode PAM_DDF = new EhrExceptionCode("DDF", "PatientManagement: declared different found");
	
	public static final EhrExceptionCode AUTHORIZATION__HAS_NO_XDSQ = new EhrExceptionCode("AUTHORIZATION__HAS_NO_XDSQ", "AUTHORIZATION__HAS_NO_XDSQ");
	public static final EhrExceptionCode AUTHORIZATION__HAS_NO_PDQ = new EhrExceptionCode("AUTHORIZATION__HAS_NO_PDQ", "AUTHORIZATION__HAS_NO_PDQ");

	public static final EhrExceptionCode WSTRUST_ROLECODE_NOT_FOUND = new EhrExceptionCode("WSTRUST_ROLECODE_NOT_FOUND", "WSTRUST_ROLECODE_NOT_FOUND");
	
	public static final EhrExceptionCode SMART_ONBOARDING_RETRIEVE_ARTIFACT = new EhrExceptionCode("SMART_ONBOARDING_RETRIEVE_ARTIFACT", "SMART_ONBOARDING_RETRIEVE_ARTIFACT");
   
   
	/**
	 * Leaves the code and display text null, so toString gives "null(null)" until the setters run.
	 */
	public EhrExceptionCode() {

	}
	
	public EhrExceptionCode(String code, String display) {
		_code = code;
		_display = display;
	}
	
	public String toString() {
		return _display + "(" + _code + ")";
	}
	
	/**
	 * Replaces _code, the value returned by getAction and shown in brackets by toString.
	 */
	public void setAction(String code) {
		_code = code;
	}
	
	public String getAction() {
		return _code;
	}
	
	public void setDisplay(String display) {
		_display = display;
	}
	
	
	public String getDisplay() {
		return _display;
	}	
}
