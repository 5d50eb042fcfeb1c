/*
 * Declares the configuration type registered under MODULE_DOCUMENT_DETAIL, offering five boolean
 * flags and a DocumentCustomSlots child. Each accessor builds a fresh descriptor and resolves it
 * against this instance with the COB_ONLY resolver on every call, so no value is kept in a field
 * here. Loading the class also initializes DocumentCustomSlots, so that child type is registered
 * before any lookup of it.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentdetail;

import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit.DocumentCustomSlots;

public class DocumentDetailModuleConfig extends SpiritGwtApplicationModuleConfig {

    private static final long serialVersionUID = 3518119269658891940L;

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_DOCUMENT_DETAIL.getName(), DocumentDetailModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");
        // Forces DocumentCustomSlots to load, so its registration is in place before
        // getDocumentCustomSlots casts a resolved child to that type.
        DocumentCustomSlots.init();
    }
    
    public static void init() {
    }

    
    /**
     * Only this flag passes false as the fourth descriptor argument; the other four flags below
     * pass true.
     */
    public Boolean isEventCodeEdit() throws CodeSystemException {
        return (Boolean) new AttrCfgBool("isEventCodeEdit", DocumentDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
    }
    
    public Boolean isSubmissionView() throws CodeSystemException {
        return (Boolean) new AttrCfgBool("isSubmissionView", DocumentDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "").value(this);
    }
    
    public Boolean isDetailView() throws CodeSystemException {
        return (Boolean) new AttrCfgBool("isDetailView", DocumentDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "").value(this);
    }
    
    public Boolean isVersioning() throws CodeSystemException {
        return (Boolean) new AttrCfgBool("isVersioning", DocumentDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "").value(this);
    }
    
    public Boolean isReadOnly() throws CodeSystemException {
        return (Boolean) new AttrCfgBool("isReadOnly", DocumentDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "").value(this);
    }
    
    /**
     * Resolves the child selected by the indexed filter DocumentCustomSlots and casts it; if
     * nothing resolves, the cast of null succeeds and null is returned.
     */
    public DocumentCustomSlots getDocumentCustomSlots() throws CodeSystemException {
        return (DocumentCustomSlots) new COBCfg(new COBIteratorFilterIndexed("DocumentCustomSlots"), DocumentDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCustomSlots.class, null, false, "").value(this);
    }
}
