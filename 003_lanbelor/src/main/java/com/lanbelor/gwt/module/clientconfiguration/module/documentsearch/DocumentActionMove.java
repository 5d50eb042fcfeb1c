package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

/**
 * Holds one configured move entry as a CP node registered under DocumentActionMove: six string
 * attributes (label, xdsSourceTarget, xdsConsumerTarget, eventCodeIndicator,
 * homeCommunityIndicator, eventCodeTarget) and one boolean flag. Every getter builds a new
 * descriptor and resolves it with the COB_ONLY resolver on each call, passing null as fourth
 * argument for the strings and false for the flag. DocumentActionsMove collects these nodes and
 * initializes this class when it loads.
 */
public class DocumentActionMove extends CP {

    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentActionMove", DocumentActionMove.class, "");
    }

    public static void init() {
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    /*
     * Attribute label
     */
    public String getLabel() throws CodeSystemException {
        // label and eventCodeTarget are the only string attributes here that pass true as the
        // fifth descriptor argument; the other four pass false.
        return (String) new AttrCfgStr("label", DocumentActionMove.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    /*
     * Attribute xdsSourceTarget
     */
    public String getXdsSourceTarget() throws CodeSystemException {
        // Read on each call with nothing cached, so repeated calls resolve the attribute anew.
        return (String) new AttrCfgStr("xdsSourceTarget", DocumentActionMove.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    /*
     * Attribute xdsConsumerTarget
     */
    public String getXdsConsumerTarget() throws CodeSystemException {
        return (String) new AttrCfgStr("xdsConsumerTarget", DocumentActionMove.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    /*
     * Attribute eventCodeIndicator
     */
    public String getEventCodeIndicator() throws CodeSystemException {
        return (String) new AttrCfgStr("eventCodeIndicator", DocumentActionMove.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    /*
     * Attribute homeCommunityIndicator
     */
    public String getHomeCommunityIndicator() throws CodeSystemException {
        return (String) new AttrCfgStr("homeCommunityIndicator", DocumentActionMove.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    /*
     * Attribute eventCodeTarget
     */
    public String getEventCodeTarget() throws CodeSystemException {
        return (String) new AttrCfgStr("eventCodeTarget", DocumentActionMove.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    /*
     * Attribute isEventCodeMandatory
     */
    public boolean isEventCodeMandatory() throws CodeSystemException {
        // The return type is primitive, so the resolved Boolean is unboxed before it is returned.
        return (Boolean) new AttrCfgBool("isEventCodeMandatory", DocumentActionMove.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
    }
}
