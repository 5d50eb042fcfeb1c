/*
 * Describes one row of a table column: its data-cell children are listed by class, and a label and
 * label style are read from this node. The static block registers the class and calls
 * A2R2SearchResultTableData.init(), so data cells are registered as part of the chain from
 * A2R2SearchResultTable.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class A2R2SearchResultTableRow extends CP
{
	private static final long	serialVersionUID	= -3255192061930369966L;
	
	static
	{
		COBClassModel.instance().addClassDef("A2R2SearchResultTableRow", A2R2SearchResultTableRow.class, "");
		A2R2SearchResultTableData.init();
	}
	
	public static void init()
	{}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}
	
	public List<A2R2SearchResultTableData> getA2R2SearchResultTableData()
	{
		// Rebuilt from this node's children on every call; only children passing the class filter
		// for A2R2SearchResultTableData are kept, so callers get a new list each time.
		return new IteratorCOBImpl(this.getChilds(), new COBIteratorFilter[]
		{ new COBIteratorFilterClass(A2R2SearchResultTableData.class) }).getList();
	}
	
	@SuppressWarnings("boxing")
	public String getLabel() throws CodeSystemException
	{
		return (String) new AttrCfgStr("label", A2R2SearchResultTableRow.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
	}
	
	@SuppressWarnings("boxing")
	public String getLabelStyle() throws CodeSystemException
	{
		return (String) new AttrCfgStr("labelStyle", A2R2SearchResultTableRow.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
	}
}
