/*
 * Configuration node for one row of the document search result table, with a label, a label style
 * and an isEmptyDisplayed flag as attributes and DocumentSearchResultTableData nodes as children.
 * Loading this class registers it in the COBClassModel, and its static block also initializes
 * DocumentSearchResultTableData. Nothing is cached, so each getter queries this node when it is
 * called.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

/**
 * DocumentSearchResultTableRow.java ------------------------------------------------------ Defines a row of the
 * document search result table and the data it is filled with
 */
public class DocumentSearchResultTableRow extends CP {

	private static final long serialVersionUID = -3255192061930369966L;

	static {
		COBClassModel.instance().addClassDef("DocumentSearchResultTableRow",
				DocumentSearchResultTableRow.class, "");
		// Calling init() forces the child class's static block to run, so its definition is
		// registered together with this one.
		DocumentSearchResultTableData.init();
	}

	/**
	 * Must be invoked once at module initialization.
	 */
	public static void init() {
		return;
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Walks the direct children and keeps only those of class DocumentSearchResultTableData, in
	 * the order the iterator yields them.
	 */
	public List<DocumentSearchResultTableData> getDocumentSearchResultTableData() {
		return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(
				DocumentSearchResultTableData.class) }).getList();
	}

	public String getLabel() throws CodeSystemException {
		return (String) new AttrCfgStr("label", DocumentSearchResultTableRow.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null,
				false, "").value(this);
	}

	public String getLabelStyle() throws CodeSystemException {
		return (String) new AttrCfgStr("labelStyle", DocumentSearchResultTableRow.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
				null, false, "").value(this);
	}

	/**
	 * Returns the resolved Boolean as is; unlike BppcPolicy.isEventCode, a null result here is not
	 * turned into false.
	 */
	public Boolean isEmptyDisplayed() throws CodeSystemException {
		return (Boolean) new AttrCfgBool("isEmptyDisplayed", DocumentSearchResultTableRow.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "").value(this);
	}
}
