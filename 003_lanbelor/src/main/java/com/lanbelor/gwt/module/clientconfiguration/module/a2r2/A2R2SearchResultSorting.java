/*
 * Describes the sorting section of a search-result configuration: it reads a defaultSort value
 * from this node and lists its A2R2SearchResultSortItem children. Its static block registers the
 * class and calls A2R2SearchResultSortItem.init(), so the item class is registered as soon as this
 * one initializes.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class A2R2SearchResultSorting extends CI
{
	private static final long	serialVersionUID	= -3255192061930369966L;
	
	static
	{
		COBClassModel.instance().addClassDef("A2R2SearchResultSorting", A2R2SearchResultSorting.class, "");
		A2R2SearchResultSortItem.init();
	}
	
	public static void init()
	{}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}
	
	@SuppressWarnings("boxing")
	public String getDefaultSort() throws CodeSystemException
	{
		return (String) new AttrCfgStr("defaultSort", A2R2SearchResultSorting.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
	}
	
	public List<A2R2SearchResultSortItem> getA2R2SearchResultSortItems()
	{
		// Rebuilt from this node's children on every call; only those passing the class filter for
		// A2R2SearchResultSortItem are kept.
		return new IteratorCOBImpl(this.getChilds(), new COBIteratorFilter[]
		{ new COBIteratorFilterClass(A2R2SearchResultSortItem.class) }).getList();
	}
	
}
