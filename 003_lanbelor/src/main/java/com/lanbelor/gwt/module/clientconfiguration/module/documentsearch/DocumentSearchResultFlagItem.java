/*
 * Defines one flag under DocumentSearchResultFlag, with a label, schema, slot, mark, color and
 * length. Each value is resolved from this node's attributes when its getter is called. The class
 * registers itself as "DocumentSearchResultFlagItem" in its static block, which runs once
 * DocumentSearchResultFlag calls init().
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class DocumentSearchResultFlagItem extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultFlagItem", DocumentSearchResultFlagItem.class, "");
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
        // label and schema are built with true as the fifth argument, while slot, mark and color
        // pass false.
        return (String) new AttrCfgStr("label", DocumentSearchResultFlagItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public String getSchema() throws CodeSystemException {
        return (String) new AttrCfgStr("schema", DocumentSearchResultFlagItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public String getSlot() throws CodeSystemException {
        return (String) new AttrCfgStr("slot", DocumentSearchResultFlagItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public String getMark() throws CodeSystemException {
        return (String) new AttrCfgStr("mark", DocumentSearchResultFlagItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public String getColor() throws CodeSystemException {
        // The color is returned exactly as configured, with no parsing or checking here.
        return (String) new AttrCfgStr("color", DocumentSearchResultFlagItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public Integer getLenght() throws CodeSystemException {
        // Reads the attribute "length" although the getter is spelled getLenght. It passes 13 in
        // the value position where the string getters pass null. The result stays a boxed Integer,
        // so no unboxing happens in this method.
        return (Integer) new AttrCfgInt("length", DocumentSearchResultFlagItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 13, false, "").value(this);
    }
}
