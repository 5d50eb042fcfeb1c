/*
 * Reads the label and type attributes of an audit event data item, which is a CP rather than a CI
 * subtype. Each getter builds a new descriptor and resolves it against this item on every call, so
 * no value is kept in a field. The static block registers the class when it is first initialized,
 * for example through init().
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

public class A2R2SearchResultAuditEventDataItem extends CP {
    private static final long serialVersionUID = -3255192061930369966L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getLabel() throws CodeSystemException {
        return new AttrCfgStr("label", A2R2SearchResultAuditEventDataItem.class, COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public String getItemType() throws CodeSystemException {
        // Reads the attribute named type, not itemType.
        return new AttrCfgStr("type", A2R2SearchResultAuditEventDataItem.class, COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    static {
        COBClassModel.instance().addClassDef("A2R2SearchResultAuditEventDataItem", A2R2SearchResultAuditEventDataItem.class, "");
    }

    public static void init() {
    }
}
