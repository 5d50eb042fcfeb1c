/*
 * Leaf node of the display-filter tree, listed by DocumentSearchDisplayFilterItem, carrying a data
 * string and a dtoIndex number that are resolved on every call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class DocumentSearchDisplayFilterData extends CI {

	private static final long serialVersionUID = -3255192061930369966L;

	static {
		COBClassModel.instance().addClassDef("DocumentSearchDisplayFilterData", DocumentSearchDisplayFilterData.class, "");
	}

	public static void init() {// used to load the class
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	public String getData() throws CodeSystemException {

		// Both getters pass true before the description, unlike the item's mimeType. Both let
		// CodeSystemException reach the caller instead of catching it as the destination getters
		// do.
		final AttrCfgStr cfg = new AttrCfgStr("data", DocumentSearchDisplayFilterData.class, COBCfgValueResolver.COB_ONLY,
				null, true, "");
		return cfg.value(this);
	}

	public Integer getDtoIndex() throws CodeSystemException {
		// dtoIndex is read through AttrCfgInt and returned as an Integer, with no range check in
		// this class.
		final AttrCfgInt cfg = new AttrCfgInt("dtoIndex", DocumentSearchDisplayFilterData.class, COBCfgValueResolver.COB_ONLY,
				null, true, "");
		return cfg.value(this);
	}
}
