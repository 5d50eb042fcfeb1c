/*
 * Describes a form-filling service as configured objects. Each getter selects one
 * FormFillerParameter by an indexed key, such as formManager, and reads an attribute from it. The
 * two URL getters read url through getAttrValNotNull. The form ID and encoding getters accept an
 * absent parameter and return null. Lookup errors are not caught here; they reach the caller as
 * CodeSystemException.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;

public class FormFiller extends CI {

	// Fields -----------------------------------------------------------------
	private static final long serialVersionUID = -3255192061930369966L;



	/**
	 * Calling this loads the class, which runs the static registration below.
	 */
	public static void init() {}
	static {
		COBClassModel.instance().addClassDef( "FormFiller" , FormFiller.class , "" );
		// Registering FormFillerParameter here means the child type is in the class model whenever
		// FormFiller is loaded, before any lookup below asks for it.
		FormFillerParameter.init();
	}

	/**
	 * GwtIncompatible keeps this hook out of GWT client compilation; it adds nothing to the
	 * superclass behaviour.
	 */
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	// Methods ----------------------------------------------------------------

	
	
	public String getFormManagerURL() throws CodeSystemException {
		return new COBCfg<FormFillerParameter>( new COBIteratorFilterIndexed( "formManager" ) , FormFiller.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , FormFillerParameter.class , null , true , "" ).<FormFillerParameter>value( this ).getAttrValNotNull( "url" );
	}

	
	public String getFormArchiverURL() throws CodeSystemException {
		return new COBCfg<FormFillerParameter>( new COBIteratorFilterIndexed( "formArchiver" ) , FormFiller.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , FormFillerParameter.class , null , true , "" ).<FormFillerParameter>value( this ).getAttrValNotNull( "url" );
	}
	
	
	public String getDefaultFormID() throws CodeSystemException {
		// The URL getters pass true in this position, while this lookup passes false. The result
		// is null-checked, so a missing defaultFormID parameter yields null.
		FormFillerParameter param = new COBCfg<FormFillerParameter>( new COBIteratorFilterIndexed( "defaultFormID" ) , FormFiller.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , FormFillerParameter.class , null , false , "" ).<FormFillerParameter>value( this );
		return param == null ? null : param.getAttrVal( "defaultFormID" );
	}
	
	public Boolean isResponseEncoded() throws CodeSystemException {
		FormFillerParameter param = new COBCfg<FormFillerParameter>( new COBIteratorFilterIndexed( "isResponseEncoded" ) , FormFiller.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , FormFillerParameter.class , null , false , "" ).<FormFillerParameter>value( this );
		return param == null ? null : param.getAttrValBool( "isResponseEncoded" );
	}
}
