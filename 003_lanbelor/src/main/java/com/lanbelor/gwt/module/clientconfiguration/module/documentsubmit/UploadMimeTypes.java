/*
 * Groups allowed upload types: getUploadMimeTypes returns the UploadMimeType children of this
 * configured object, and getSize reads an integer size attribute. The static block registers this
 * class and, through UploadMimeType.init(), its child type.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class UploadMimeTypes extends CI {

	// Fields -----------------------------------------------------------------
	private static final long serialVersionUID = -3255192061930369966L;



	/**
	 * Calling this loads the class, which runs the static registration below.
	 */
	public static void init() {}
	static {
		COBClassModel.instance().addClassDef( "UploadMimeTypes" , UploadMimeTypes.class , "" );
		UploadMimeType.init();
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	// Methods ----------------------------------------------------------------
	
	public List<UploadMimeType> getUploadMimeTypes() {
		// Built fresh from getChilds() with one class filter on each call; nothing is cached here.
		return new IteratorCOBImpl( getChilds() , new COBIteratorFilter[] { new COBIteratorFilterClass( UploadMimeType.class ) } ).getList();
	}

	
	public Integer getSize() {
		try {
			// The literal -1 is passed to the accessor and is also what the catch block returns. A
			// CodeSystemException here therefore yields -1 rather than null.
			return new AttrCfgInt( "size" , UploadMimeTypes.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , -1 , false , "" ).<Integer>value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return -1;
		}		
	}

	
	
}
