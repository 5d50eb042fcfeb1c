/*
 * A single sort option under DocumentSearchResultSorting, registered as
 * "DocumentSearchResultSortItem" when its class is initialized, whose only attribute is a label.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class DocumentSearchResultSortItem extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultSortItem", DocumentSearchResultSortItem.class, "");
    }

    public static void init() {
        // do nothing, all names are defined here
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getLabel() throws CodeSystemException {
        // Builds a new AttrCfgStr for "label" on every call and resolves it against this object
        // with the COB_ONLY resolver, passing true as the fifth argument.
        return (String) new AttrCfgStr("label", DocumentSearchResultSortItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }
}
