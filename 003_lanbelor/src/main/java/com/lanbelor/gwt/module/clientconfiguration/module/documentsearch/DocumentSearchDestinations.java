/*
 * Groups destination nodes. The static block registers this type and loads
 * DocumentSearchDestination, and the single getter returns the children that are
 * DocumentSearchDestination instances.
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

public class DocumentSearchDestinations extends CI {

	private static final long serialVersionUID = -3255192061930369966L;

	static {
		COBClassModel.instance().addClassDef("DocumentSearchDestinations", DocumentSearchDestinations.class, "");
		DocumentSearchDestination.init();
	}

	public static void init() {// used to load the class
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Filters getChilds() by class on each call, so children of other types are skipped and
	 * nothing is cached between calls.
	 */
	public List<DocumentSearchDestination> getDocumentSearchDestinations() {
		final COBIteratorFilter childFilter = new COBIteratorFilterClass<DocumentSearchDestination>(
				DocumentSearchDestination.class);

		final IteratorCOBImpl<DocumentSearchDestination> it = new IteratorCOBImpl<DocumentSearchDestination>(
				this.getChilds(), childFilter);
		return it.getList();
	}

}
