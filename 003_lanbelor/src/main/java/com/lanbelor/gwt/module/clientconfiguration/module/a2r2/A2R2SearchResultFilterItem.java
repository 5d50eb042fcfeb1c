/*
 * Describes one filter entry of a search-result configuration, read from the configuration object
 * tree. Getters take the label, type, dtoIndex and open flag from this node's attributes, and two
 * list methods select its date and action children by class. The static block registers the class
 * with COBClassModel under its simple name before any instance is used.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class A2R2SearchResultFilterItem extends CI
{
	private static final long	serialVersionUID	= -3255192061930369966L;
	
	/**
	 * Calling a static method forces that class to initialize, so the empty init calls here run
	 * the static registration of the date and action classes.
	 */
	static
	{
		COBClassModel.instance().addClassDef("A2R2SearchResultFilterItem", A2R2SearchResultFilterItem.class, "");
		A2R2SearchResultFilterDate.init();
		A2R2SearchResultFilterAction.init();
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
	public String getLabel() throws CodeSystemException
	{
		// Each getter builds a new accessor on every call and evaluates it against this node with
		// the COB_ONLY resolver; the result is then cast to String.
		return (String) new AttrCfgStr("label", A2R2SearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
	}
	
	@SuppressWarnings("boxing")
	public String getItemType() throws CodeSystemException
	{
		return (String) new AttrCfgStr("type", A2R2SearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
	}
	
	@SuppressWarnings("boxing")
	public String getDtoIndex() throws CodeSystemException
	{
		return (String) new AttrCfgStr("dtoIndex", A2R2SearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
	}
	
	@SuppressWarnings("boxing")
	public boolean isOpen() throws CodeSystemException
	{
		// The Boolean from value(this) is unboxed, so a null result would throw
		// NullPointerException.
		return (Boolean) new AttrCfgBool("isOpen", A2R2SearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
	}
	
	public List<A2R2SearchResultFilterDate> getA2R2SearchResultFilterDates()
	{
		return new IteratorCOBImpl(this.getChilds(), new COBIteratorFilter[]
		{ new COBIteratorFilterClass(A2R2SearchResultFilterDate.class) }).getList();
	}
	
	public List<A2R2SearchResultFilterAction> getA2R2SearchResultFilterActions()
	{
		return new IteratorCOBImpl(this.getChilds(), new COBIteratorFilter[]
		{ new COBIteratorFilterClass(A2R2SearchResultFilterAction.class) }).getList();
	}
}
