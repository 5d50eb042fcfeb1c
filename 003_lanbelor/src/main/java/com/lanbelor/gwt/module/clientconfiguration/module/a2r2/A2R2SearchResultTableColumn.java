/*
 * Describes one column of the result table: it lists its row children by class and reads a layout
 * string from this node. Like the row and data classes it extends CP, while the table, sorting and
 * filter classes extend CI. Its static block registers the class and calls
 * A2R2SearchResultTableRow.init(), continuing the chain started by A2R2SearchResultTable.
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

public class A2R2SearchResultTableColumn extends CP
{
	private static final long	serialVersionUID	= -3255192061930369966L;
	
	static
	{
		COBClassModel.instance().addClassDef("A2R2SearchResultTableColumn", A2R2SearchResultTableColumn.class, "");
		A2R2SearchResultTableRow.init();
	}
	
	public static void init()
	{}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}
	
	public List<A2R2SearchResultTableRow> getA2R2SearchResultTableRows()
	{
		// Each call builds a new list of the children that pass the class filter for
		// A2R2SearchResultTableRow.
		return new IteratorCOBImpl(this.getChilds(), new COBIteratorFilter[]
		{ new COBIteratorFilterClass(A2R2SearchResultTableRow.class) }).getList();
	}
	
	@SuppressWarnings("boxing")
	public String getLayout() throws CodeSystemException
	{
		return (String) new AttrCfgStr("layout", A2R2SearchResultTableColumn.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
	}
}
