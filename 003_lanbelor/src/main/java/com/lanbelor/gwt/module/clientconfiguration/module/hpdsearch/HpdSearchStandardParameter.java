/*
 * Groups the standard search inputs: a layout string, a resource string and a list of
 * HpdSearchParameter children. Loading it registers the class and, through
 * HpdSearchParameter.init(), the parameter class and HpdQueryModifier, so the whole parameter
 * subtree is registered with it.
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

public class HpdSearchStandardParameter extends CI {

	private static final long serialVersionUID = -3255192061930369966L;
	static {
		COBClassModel.instance().addClassDef("HpdSearchStandardParameter", HpdSearchStandardParameter.class,"");
		// Triggers HpdSearchParameter's static block, which in turn initializes HpdQueryModifier.
		HpdSearchParameter.init();
	}
	
	public static void init() {}

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}
	
	public String getLayout() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"layout",
				HpdSearchStandardParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	/**
	 * Reads "resource" through HpdSearchParameter.class, while getLayout uses this class. The
	 * fifth argument is true here, whereas HpdSearchParameter.getResource passes false.
	 */
	public String getResource() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"resource",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	/**
	 * Returns the children that pass the HpdSearchParameter class filter, in a new list built on
	 * each call.
	 */
	public List<HpdSearchParameter> getHpdSearchParameters(){
		return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(HpdSearchParameter.class) }).getList();
	}
	
}
