/*
 * Models a configuration node that groups query modifiers. The static block registers it as
 * HpdSearchModifier and initializes HpdQueryModifier, so that type is registered too. Callers read
 * the modifiers back from the node's children.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdQueryModifier;

import java.util.List;

public class HpdSearchModifier extends CI {

	private static final long serialVersionUID = -3255192061930369966L;
	static {
		COBClassModel.instance().addClassDef("HpdSearchModifier", HpdSearchModifier.class,"");
		// Calling the empty init() runs HpdQueryModifier's static registration whenever this class
		// is loaded.
		HpdQueryModifier.init();
	}
	
	public static void init() {}

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Builds a fresh list on each call by filtering getChilds() down to the HpdQueryModifier
	 * class.
	 */
	public List<HpdQueryModifier> getHpdQueryModifiers() {
		return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(HpdQueryModifier.class) }).getList();
	}
	
}
