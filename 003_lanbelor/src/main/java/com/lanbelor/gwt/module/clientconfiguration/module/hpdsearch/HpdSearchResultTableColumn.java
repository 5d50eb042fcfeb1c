/*
 * Represents one column of the result table: a layout string plus HpdSearchResultTableRow
 * children. Its static block registers the class and calls HpdSearchResultTableRow.init(), which
 * cascades to the data class, so loading a column registers everything beneath it.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class HpdSearchResultTableColumn extends CP {

	private static final long serialVersionUID = -3255192061930369966L;
	static {
		COBClassModel.instance().addClassDef("HpdSearchResultTableColumn", HpdSearchResultTableColumn.class,"");
		// Keeps the Column to Row to Data registration chain intact; without it the row class
		// stays unregistered until something else loads it.
		HpdSearchResultTableRow.init();
	}
	
	public static void init() {}

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Builds a new list on each call from the children that pass the HpdSearchResultTableRow class
	 * filter.
	 */
	public List<HpdSearchResultTableRow> getHpdSearchResultTableRows(){
		return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(HpdSearchResultTableRow.class) }).getList();
	}
	
	/**
	 * Reads "layout" against HpdSearchResultTableColumn with true as the fifth argument, the same
	 * way the table's getLayout does.
	 */
	public String getLayout() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"layout",
				HpdSearchResultTableColumn.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
}
