/*
 * Represents one row within a result-table column, holding a label, a label style and
 * HpdSearchResultTableData children. Its static block registers the class and initializes
 * HpdSearchResultTableData, the last link of the registration chain that starts at
 * HpdSearchResultTable.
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
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;

import java.util.List;

public class HpdSearchResultTableRow extends CP {

	private static final long serialVersionUID = -3255192061930369966L;
	static {
		COBClassModel.instance().addClassDef("HpdSearchResultTableRow", HpdSearchResultTableRow.class,"");
		// Runs the data class's static block so that its class definition is registered together
		// with this one.
		HpdSearchResultTableData.init();
	}
	
	public static void init() {}

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Filters getChilds() down to HpdSearchResultTableData entries and returns them in a new list
	 * on each call.
	 */
	public List<HpdSearchResultTableData> getHpdSearchResultTableData(){
		return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(HpdSearchResultTableData.class) }).getList();
	}
	
	/**
	 * Passes false as the fifth argument, unlike the layout getters of the table and column, which
	 * pass true.
	 */
	public String getLabel() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"label",
				HpdSearchResultTableRow.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}

	/**
	 * Looks the attribute up through HpdEditDataBlockField.class rather than this class, as
	 * HpdSearchResultTableData.getLabelStyle also does.
	 */
	public String getLabelStyle() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"labelStyle",
				HpdEditDataBlockField.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
}
