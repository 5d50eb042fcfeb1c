/*
 * Registers a configured-object type that carries attribute values for FormFiller. FormFiller
 * reads its url, defaultFormID and isResponseEncoded attributes, and loading FormFiller also loads
 * this class.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class FormFillerParameter extends CI {

	// Fields -----------------------------------------------------------------
	private static final long serialVersionUID = 2318290711108288027L;



	/**
	 * Calling this loads the class, which runs the static registration below.
	 */
	public static void init() {}
	static {
		COBClassModel.instance().addClassDef( "FormFillerParameter" , FormFillerParameter.class , "" );
	}

	/**
	 * Marked GwtIncompatible, so this hook stays out of the GWT client build.
	 */
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

}
