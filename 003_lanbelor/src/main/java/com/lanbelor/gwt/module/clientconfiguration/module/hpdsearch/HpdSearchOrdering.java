/*
 * Describes the ordering options of a search: a registered node with a "default" string attribute
 * and a list of HpdSearchOrderingParameter children, each giving one sort choice. Loading this
 * class also loads and registers the parameter class through its init() hook.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class HpdSearchOrdering extends CI {

	private static final long serialVersionUID = -3255192061930369966L;
	static {
		COBClassModel.instance().addClassDef("HpdSearchOrdering", HpdSearchOrdering.class,"");
		// Forces the child class's static block to run, so it is registered alongside this one.
		HpdSearchOrderingParameter.init();
	}
	
	public static void init() {}

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Reads the "default" attribute of this node through AttrCfgStr with the COB_ONLY resolver and
	 * casts the result to String.
	 */
	public String getDefault() throws CodeSystemException {
		
		return (String)new AttrCfgStr(
				"default",
				HpdSearchOrdering.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	/**
	 * Returns the children that pass the HpdSearchOrderingParameter class filter, in a newly built
	 * list.
	 */
	public List<HpdSearchOrderingParameter> getHpdSearchOrderingParameter(){
		return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(HpdSearchOrderingParameter.class) }).getList();
	}
	
}
