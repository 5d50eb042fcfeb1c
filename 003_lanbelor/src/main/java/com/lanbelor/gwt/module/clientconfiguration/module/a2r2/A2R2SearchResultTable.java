/*
 * Describes the result table of a search-result configuration: the default page size and the
 * page-size string come from this node's attributes, and the column children are listed by class.
 * The static block registers the class and starts a chain of init calls (column, then row, then
 * data), so the whole table hierarchy is registered once this class initializes.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class A2R2SearchResultTable extends CI
{
	private static final long	serialVersionUID	= -3255192061930369966L;
	
	static
	{
		COBClassModel.instance().addClassDef("A2R2SearchResultTable", A2R2SearchResultTable.class, "");
		A2R2SearchResultTableColumn.init();
	}
	
	public static void init()
	{}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}
	
	public int getDefaultPageSize() throws CodeSystemException
	{
		// The result is cast to Integer and unboxed to int, so a null from value(this) would throw
		// NullPointerException.
		return (Integer) new AttrCfgInt("defaultPageSize", A2R2SearchResultTable.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 0, false, "").value(this);
	}
	
	public String getPageSizes() throws CodeSystemException
	{
		// Returned as a single String; this class does no splitting of it into separate sizes.
		return (String) new AttrCfgStr("pageSizes", A2R2SearchResultTable.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
	}
	
	public List<A2R2SearchResultTableColumn> getA2R2SearchResultTableColumns()
	{
		return new IteratorCOBImpl(this.getChilds(), new COBIteratorFilter[]
		{ new COBIteratorFilterClass(A2R2SearchResultTableColumn.class) }).getList();
	}
	
}
