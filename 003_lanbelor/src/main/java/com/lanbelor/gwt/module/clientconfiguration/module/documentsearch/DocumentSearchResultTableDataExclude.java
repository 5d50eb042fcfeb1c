/*
 * Configuration node that exposes a single string attribute, "exclude", for the document search
 * result table data. When its static initializer runs, the class registers itself with the
 * COBClassModel under its simple name. The value is looked up afresh from this node on each
 * getExclude call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

/**
 * DocumentSearchResultTableDataExclude.java
 * ------------------------------------------------------
 * Defines the exclude strategy for the document search result table data
 */
public class DocumentSearchResultTableDataExclude extends CP {

	private static final long serialVersionUID = -3255192061930369966L;

	static {
		COBClassModel.instance().addClassDef(	"DocumentSearchResultTableDataExclude",
				DocumentSearchResultTableDataExclude.class, "");
	}
	/**
	 * Must be invoked once at module initialization.
	 */
	public static void init(){
		// Empty on purpose: calling it makes the JVM initialize the class, which runs the static
		// registration block above.
		return;
	}
	
	@Override
	@GwtIncompatible
	public void afterInitCS( ) throws CodeSystemException{
		super.afterInitCS();
	}
	
	public String getExclude() throws CodeSystemException{
		return (String) new AttrCfgStr(
				"exclude", DocumentSearchResultTableDataExclude.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false,
				"").value(this);
	}

}
