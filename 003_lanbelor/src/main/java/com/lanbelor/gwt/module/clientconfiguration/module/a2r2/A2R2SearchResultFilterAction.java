/*
 * Describes one filter action with a label, an event type and a default boolean. Each getter
 * builds a new descriptor and resolves it against this item on every call. The label and eventType
 * getters pass true as the fifth constructor argument, while defaultValue passes false;
 * getDefaultValue returns the result as a boxed Boolean.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class A2R2SearchResultFilterAction extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getLabel() throws CodeSystemException {
        return new AttrCfgStr("label", A2R2SearchResultFilterAction.class, COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public String getEventType() throws CodeSystemException {
        return new AttrCfgStr("eventType", A2R2SearchResultFilterAction.class, COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public Boolean getDefaultValue() throws CodeSystemException {
        return new AttrCfgBool("defaultValue", A2R2SearchResultFilterAction.class, COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
    }

    static {
        // Registered under its simple class name with an empty description.
        COBClassModel.instance().addClassDef("A2R2SearchResultFilterAction", A2R2SearchResultFilterAction.class, "");
    }

    /**
     * Has no body; a call only forces class initialization, so the static registration runs.
     */
    public static void init() {
    }
}
