/*
 * Date option of the result filter configuration, found as a child of
 * DocumentSearchResultFilterItem, holding a label and a date range string read from this node's
 * own attributes.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class DocumentSearchResultFilterDate extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultFilterDate", DocumentSearchResultFilterDate.class, "");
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
        // Each getter builds a new AttrCfgStr with the COB_ONLY resolver and null in the value
        // position, then resolves it against this object, so the string is looked up again on
        // every call and never cached.
        return (String) new AttrCfgStr("label", DocumentSearchResultFilterDate.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public String getDateRange() throws CodeSystemException {
        // The date range is returned as one raw string; any parsing into start and end is left to
        // the caller.
        return (String) new AttrCfgStr("dateRange", DocumentSearchResultFilterDate.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }
}
