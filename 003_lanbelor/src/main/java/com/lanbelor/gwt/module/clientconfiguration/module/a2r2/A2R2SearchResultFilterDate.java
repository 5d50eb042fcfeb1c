/*
 * Describes a date filter entry with a label, a date range string and a default boolean, each read
 * through a new descriptor on every getter call. The label and dateRange getters pass true as the
 * fifth constructor argument, and defaultValue passes false. The date range is returned as a raw
 * string and is not parsed here.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class A2R2SearchResultFilterDate extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getLabel() throws CodeSystemException {
        return new AttrCfgStr("label", A2R2SearchResultFilterDate.class, COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public String getDateRange() throws CodeSystemException {
        return new AttrCfgStr("dateRange", A2R2SearchResultFilterDate.class, COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public Boolean getDefaultValue() throws CodeSystemException {
        return new AttrCfgBool("defaultValue", A2R2SearchResultFilterDate.class, COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
    }

    static {
        COBClassModel.instance().addClassDef("A2R2SearchResultFilterDate", A2R2SearchResultFilterDate.class, "");
    }

    /**
     * Has no body; a call only forces class initialization, so the static block registers the
     * class.
     */
    public static void init() {
    }
}
