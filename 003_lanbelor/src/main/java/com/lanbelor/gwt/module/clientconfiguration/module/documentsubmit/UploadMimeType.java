/*
 * Wraps one allowed upload type as a configured object whose only read attribute is mimeType;
 * UploadMimeTypes gathers these from its children.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class UploadMimeType extends CI {

	// Fields -----------------------------------------------------------------
	private static final long serialVersionUID = 2318290711108288027L;


	/**
	 * Calling this loads the class, which runs the static registration below.
	 */
	public static void init() {}
	static {
		COBClassModel.instance().addClassDef( "UploadMimeType" , UploadMimeType.class , "" );
	}

	/**
	 * Excluded from GWT client compilation by GwtIncompatible; it only delegates to the
	 * superclass.
	 */
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	// Methods ----------------------------------------------------------------
	
	public String getMimeType() {
		try {
			// A new accessor is built on each call. If it throws, the stack trace is printed and
			// null is returned, so callers must handle a null type.
			return new AttrCfgStr( "mimeType" , UploadMimeType.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , null , true , "" ).<String>value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return null;
		}
	}
}
