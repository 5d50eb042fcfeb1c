/*
 * Configuration item describing how a document class is uploaded and classified. It covers counts
 * and flags such as upload quantity, metadata, author and classification settings, several code
 * strings, a language code, and three child nodes for MIME types, event codes and custom slots.
 * Nothing is cached: every getter builds a new attribute or child descriptor and resolves it
 * against this node at call time. The primitive and code-string getters catch CodeSystemException,
 * print the stack trace and return a fixed fallback. The child-node, title and description getters
 * let that exception reach the caller.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;

public class DocumentClassification extends CI {

	private static final long	serialVersionUID				= 2318290711108288027L;

	/**
	 * Defines the java class for the CodeSystem CO definitions
	 */
	static {
		COBClassModel.instance().addClassDef("DocumentClassification", DocumentClassification.class, "");
		// Initializing the three child classes here registers their definitions whenever
		// DocumentClassification is loaded, before getDocumentClassificationMimeTypes and its
		// siblings look them up.
		DocumentClassificationMimeTypes.init();
		DocumentClassificationEventCodes.init();
		DocumentCustomSlots.init();
	}

	/**
	 * Must be invoked once at module initialization.
	 */
	public static void init() {
		return;
	}

	@Override
	@GwtIncompatible
	public void afterInitCS( ) throws CodeSystemException{
		super.afterInitCS();
	}
	
	/**
	 * The fallback returned after a CodeSystemException is 1, the same number passed to
	 * AttrCfgInt. Only that exception is caught: if value() returned null, unboxing to int would
	 * throw NullPointerException instead.
	 */
	public int getUploadQuantity(){
		try {
			return (Integer) new AttrCfgInt("uploadQuantity", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 1, false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * A failed lookup yields false; a null Boolean would fail on unboxing, just as in the int
	 * getters.
	 */
	public boolean isUploadSummary(){
		try {
			return (Boolean) new AttrCfgBool("isUploadSummary", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Follows the same pattern as getUploadQuantity for the "metadata" attribute, with 1 on
	 * failure; getAuthor and getClassification follow it too.
	 */
	public int getMetadata(){
		try {
			return (Integer) new AttrCfgInt("metadata", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 1, false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return 1;
	}

	public int getAuthor(){
		try {
			return (Integer) new AttrCfgInt("author", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 1, false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return 1;
	}
	public int getClassification(){
		try {
			return (Integer) new AttrCfgInt("classification", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 1, false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Returns null both on CodeSystemException and when the attribute resolves to null, so callers
	 * cannot tell the two apart.
	 */
	public String getTypeCode() {
		try {
			return (String) new AttrCfgStr("typeCode", DocumentClassification.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
					null, true, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getClassCode() {
		try {
			return (String) new AttrCfgStr("classCode", DocumentClassification.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
					null, true, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getConfidentialityCode() {
		try {
			return (String) new AttrCfgStr("confidentialityCode", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getFacilityCode() {
		try {
			return (String) new AttrCfgStr("facilityCode", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getPracticeCode() {
		try {
			return (String) new AttrCfgStr("practiceCode", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the other code getters, this one passes "DE-de" to AttrCfgStr, yet the catch path
	 * still returns null, not that string.
	 */
	public String getLanguageCode() {
		try {
			return (String) new AttrCfgStr("languageCode", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "DE-de", false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * A failed lookup reads as "registration not required".
	 */
	public boolean isPatientRegistrationRequired(){
		try {
			return (Boolean) new AttrCfgBool("isPatientRegistrationRequired", DocumentClassification.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Resolves the indexed child DocumentClassificationMimeTypes and lets exceptions propagate;
	 * the event code and custom slot getters below use the same lookup shape.
	 */
	public DocumentClassificationMimeTypes getDocumentClassificationMimeTypes(  ) throws CodeSystemException{
		return (DocumentClassificationMimeTypes) new COBCfg(new COBIteratorFilterIndexed(
				"DocumentClassificationMimeTypes"), DocumentClassification.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentClassificationMimeTypes.class, null, false, "").value(this);
	}

	public DocumentClassificationEventCodes getDocumentClassificationEventCodes(  ) throws CodeSystemException{
		return (DocumentClassificationEventCodes) new COBCfg(new COBIteratorFilterIndexed(
				"DocumentClassificationEventCodes"), DocumentClassification.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentClassificationEventCodes.class, null, false, "").value(this);
	}

	public DocumentCustomSlots getDocumentCustomSlots(  ) throws CodeSystemException{
		return (DocumentCustomSlots) new COBCfg(new COBIteratorFilterIndexed(
				"DocumentCustomSlots"), DocumentClassification.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCustomSlots.class, null, false, "").value(this);
	}
	
	/**
	 * Unlike the code getters, the title and description getters declare CodeSystemException
	 * instead of catching it.
	 */
	public String getDocumentTitle(  ) throws CodeSystemException{
		return (String) new AttrCfgStr("documentTitle", DocumentClassification.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
	}
	
	public String getDocumentDescription(  ) throws CodeSystemException{
		return (String) new AttrCfgStr("documentDescription", DocumentClassification.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
	}
	
}
