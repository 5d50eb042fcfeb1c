/*
 * Top level of the display-filter tree. The static block registers this type and loads
 * DocumentSearchDisplayFilterItem, which in turn loads the data class, and the getter lists the
 * item children.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentSearchDisplayFilter extends CI {

	private static final long serialVersionUID = -3255192061930369966L;

	static {
		COBClassModel.instance().addClassDef("DocumentSearchDisplayFilter", DocumentSearchDisplayFilter.class, "");
		DocumentSearchDisplayFilterItem.init();
	}

	public static void init() {// used to load the class
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Filters getChilds() by class on every call, skipping any child that is not a
	 * DocumentSearchDisplayFilterItem; no list is kept between calls.
	 */
	public List<DocumentSearchDisplayFilterItem> getDocumentSearchDisplayFilterItems() {
		final COBIteratorFilter childFilter = new COBIteratorFilterClass<DocumentSearchDisplayFilterItem>(
				DocumentSearchDisplayFilterItem.class);

		final IteratorCOBImpl<DocumentSearchDisplayFilterItem> it = new IteratorCOBImpl<DocumentSearchDisplayFilterItem>(
				this.getChilds(), childFilter);
		return it.getList();
	}

}
