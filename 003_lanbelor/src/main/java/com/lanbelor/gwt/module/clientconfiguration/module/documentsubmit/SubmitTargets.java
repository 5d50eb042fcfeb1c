/*
 * Groups submit targets under one configured parent that also carries a mimeType attribute.
 * Loading this class registers both itself and SubmitTarget with the class model. getSubmitTargets
 * picks the SubmitTarget children out of getChilds().
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class SubmitTargets extends CI {

	// Fields -----------------------------------------------------------------
	private static final long serialVersionUID = -3255192061930369966L;



	/**
	 * Calling this loads the class, which runs the static registration below.
	 */
	public static void init() {}
	static {
		COBClassModel.instance().addClassDef( "SubmitTargets" , SubmitTargets.class , "" );
		// Chained registration, so the child class is known whenever the container is.
		SubmitTarget.init();
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	// Methods ----------------------------------------------------------------
	
	public String getMimeType() {
		try {
			return new AttrCfgStr( "mimeType" , SubmitTargets.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , null , true , "" ).<String>value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return null;
		}
	}

	public List<SubmitTarget> getSubmitTargets() {
		// Builds a new iterator over getChilds(), with a single class filter for SubmitTarget, on
		// every call and returns its list; nothing is cached in this object.
		return new IteratorCOBImpl( getChilds() , new COBIteratorFilter[] { new COBIteratorFilterClass( SubmitTarget.class ) } ).getList();
	}
	
}
