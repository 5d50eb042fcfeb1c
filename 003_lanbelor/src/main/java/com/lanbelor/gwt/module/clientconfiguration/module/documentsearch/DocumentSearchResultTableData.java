/*
 * Describes one data cell of the result table, extending CP. It holds a label, a label style, a
 * value style, an item type and a DTO index. The class registers itself as
 * "DocumentSearchResultTableData" when it is initialized. Each getter builds a new AttrCfgStr with
 * the COB_ONLY resolver and resolves it from this node on every call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

public class DocumentSearchResultTableData extends CP {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultTableData", DocumentSearchResultTableData.class, "");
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
        // label, labelStyle and valueStyle are built with false as the fifth argument, whereas
        // type and dtoIndex below pass true.
        return (String) new AttrCfgStr("label", DocumentSearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public String getLabelStyle() throws CodeSystemException {
        return (String) new AttrCfgStr("labelStyle", DocumentSearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public String getValueStyle() throws CodeSystemException {
        return (String) new AttrCfgStr("valueStyle", DocumentSearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public String getItemType() throws CodeSystemException {
        // Reads the attribute named "type", so the getter name and the configured attribute name
        // differ.
        return (String) new AttrCfgStr("type", DocumentSearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public String getDtoIndex() throws CodeSystemException {
        // The DTO index is returned as a string, as in DocumentSearchResultFilterItem, and no
        // conversion to a number happens here.
        return (String) new AttrCfgStr("dtoIndex", DocumentSearchResultTableData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }
}
