/*
 * Describes one data cell in a table row. The label, label style, value style, type and an integer
 * dtoIndex are read from this node's attributes, and audit-event data item children are listed by
 * class. The static block registers the class and calls A2R2SearchResultAuditEventDataItem.init(),
 * the last step of the chain that starts at A2R2SearchResultTable.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class A2R2SearchResultTableData extends CP
{
	private static final long	serialVersionUID	= -3255192061930369966L;
	
	static
	{
		COBClassModel.instance().addClassDef("A2R2SearchResultTableData", A2R2SearchResultTableData.class, "");
		A2R2SearchResultAuditEventDataItem.init();
	}
	
	/**
	 * Empty; A2R2SearchResultTableRow calls it so that this class's static block runs and
	 * registers it.
	 */
	public static void init()
	{}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}
	
	/**
	 * Builds a new list on every call, keeping only the children that pass the class filter for
	 * A2R2SearchResultAuditEventDataItem.
	 */
	public List<A2R2SearchResultAuditEventDataItem> getA2R2SearchResultAuditEventDataItem()
	{
		return new IteratorCOBImpl(this.getChilds(), new COBIteratorFilter[]
		{ new COBIteratorFilterClass(A2R2SearchResultAuditEventDataItem.class) }).getList();
	}
	
	@SuppressWarnings("boxing")
	public String getLabel() throws CodeSystemException
	{
		return (String) new AttrCfgStr("label", A2R2SearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
	}
	
	@SuppressWarnings("boxing")
	public String getLabelStyle() throws CodeSystemException
	{
		return (String) new AttrCfgStr("labelStyle", A2R2SearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
	}
	
	@SuppressWarnings("boxing")
	public String getValueStyle() throws CodeSystemException
	{
		return (String) new AttrCfgStr("valueStyle", A2R2SearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
	}
	
	@SuppressWarnings("boxing")
	public String getItemType() throws CodeSystemException
	{
		return (String) new AttrCfgStr("type", A2R2SearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
	}
	
	@SuppressWarnings("boxing")
	public int getDtoIndex() throws CodeSystemException
	{
		// Read through AttrCfgInt here, whereas A2R2SearchResultFilterItem reads its dtoIndex as a
		// String. The Integer result is unboxed, so a null from value(this) would throw
		// NullPointerException.
		return (Integer) new AttrCfgInt("dtoIndex", A2R2SearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
	}
	
}
