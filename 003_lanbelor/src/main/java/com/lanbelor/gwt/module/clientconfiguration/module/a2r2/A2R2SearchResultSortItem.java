/*
 * Holds one sort option of a search-result configuration; its static block registers it with
 * COBClassModel, and it exposes only a label read from this node.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class A2R2SearchResultSortItem extends CI
{
	private static final long	serialVersionUID	= -3255192061930369966L;
	
	static
	{
		COBClassModel.instance().addClassDef("A2R2SearchResultSortItem", A2R2SearchResultSortItem.class, "");
	}
	
	/**
	 * Empty; calling it from A2R2SearchResultSorting's static block forces this class to load and
	 * register.
	 */
	public static void init()
	{}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}
	
	@SuppressWarnings("boxing")
	public String getLabel() throws CodeSystemException
	{
		return (String) new AttrCfgStr("label", A2R2SearchResultSortItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
	}
}
