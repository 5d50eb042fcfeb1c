/*
 * Configures the search result table: layout and resource strings, a default page size, a page
 * size list kept as a single string, and HpdSearchResultTableColumn children. Loading the class
 * registers it and, through the init() chain, the column class. That in turn loads the row class,
 * which loads the data class, so the whole table hierarchy is registered together.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class HpdSearchResultTable extends CI {

	private static final long serialVersionUID = -3255192061930369966L;
	static {
		COBClassModel.instance().addClassDef("HpdSearchResultTable", HpdSearchResultTable.class,"");
		// Starts the Table to Column to Row to Data chain of static initializers.
		HpdSearchResultTableColumn.init();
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
				HpdSearchResultTable.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	public String getResource() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"resource",
				HpdSearchResultTable.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	/**
	 * The looked-up Integer is unboxed to int on return. 0 is passed as the fourth argument, where
	 * the string getters pass null.
	 */
	public int getDefaultPageSize() throws CodeSystemException {
		return (Integer) new AttrCfgInt(
				"defaultPageSize",
				HpdSearchResultTable.class,
				COBCfgValueResolver.COB_ONLY,
				0,
				false, "").value(this);
	}
	
	/**
	 * Returns the page sizes as one unparsed string; nothing here splits or validates it.
	 */
	public String getPageSizes() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"pageSizes",
				HpdSearchResultTable.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	/**
	 * Returns only the children that pass the HpdSearchResultTableColumn class filter, in a new
	 * list.
	 */
	public List<HpdSearchResultTableColumn> getHpdSearchResultTableColumns(){
		return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(HpdSearchResultTableColumn.class) }).getList();
	}
}
