/*
 * Middle level of the display filter: DocumentSearchDisplayFilter lists these items, and each item
 * carries a mime type plus a list of DocumentSearchDisplayFilterData children. Its static block
 * loads the data class, so that class is registered whenever this one is.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentSearchDisplayFilterItem extends CI {

	private static final long serialVersionUID = -3255192061930369966L;

	static {
		COBClassModel.instance().addClassDef("DocumentSearchDisplayFilterItem", DocumentSearchDisplayFilterItem.class, "");
		DocumentSearchDisplayFilterData.init();
	}

	public static void init() {// used to load the class
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	public String getMimeType() throws CodeSystemException {

		// Resolved on each call, and a CodeSystemException reaches the caller.
		final AttrCfgStr cfg = new AttrCfgStr("mimeType", DocumentSearchDisplayFilterItem.class, COBCfgValueResolver.COB_ONLY,
				null, false, "");
		return cfg.value(this);
	}

	/**
	 * Collects the DocumentSearchDisplayFilterData children from getChilds(), skipping other child
	 * types, and builds a new list on each call.
	 */
	public List<DocumentSearchDisplayFilterData> getDocumentSearchDisplayFilterDates() {
		final COBIteratorFilter childFilter = new COBIteratorFilterClass<DocumentSearchDisplayFilterData>(
				DocumentSearchDisplayFilterData.class);

		final IteratorCOBImpl<DocumentSearchDisplayFilterData> it = new IteratorCOBImpl<DocumentSearchDisplayFilterData>(
				this.getChilds(), childFilter);
		return it.getList();
	}

}
