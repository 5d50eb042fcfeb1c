/*
 * Extends the module config with A2R2 search settings: two string attributes and three indexed
 * child configs for the result table, sorting and filter. Unlike the base class, which stores
 * values in fields, each getter builds a new descriptor and resolves it against this item on every
 * call, so nothing is cached. The static block registers the class under the name of
 * ModuleResource.MODULE_A2R2 and forces the three child config classes to initialize.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class A2R2ModuleConfig extends SpiritGwtApplicationModuleConfig {
    private static final long serialVersionUID = 6479776108179124098L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getPatientDomain() throws CodeSystemException {
        // The string getters pass an empty string as the fourth argument, while the child-config
        // getters below pass null there.
        return new AttrCfgStr("patientDomain", A2R2ModuleConfig.class, COBCfgValueResolver.COB_ONLY, "", false, "").value(this);
    }

    public String getDocumentSearchTarget() throws CodeSystemException {
        return new AttrCfgStr("documentSearchTarget", A2R2ModuleConfig.class, COBCfgValueResolver.COB_ONLY, "", false, "").value(this);
    }

    public A2R2SearchResultTable getA2R2SearchResultTable() throws CodeSystemException {
        // Only this getter passes true as the sixth argument; the sorting and filter getters pass
        // false.
        return new COBCfg<A2R2SearchResultTable>(new COBIteratorFilterIndexed("A2R2SearchResultTable"), A2R2ModuleConfig.class, COBCfgValueResolver.COB_ONLY,
                A2R2SearchResultTable.class, null, true, "").value(this);
    }

    public A2R2SearchResultSorting getA2R2SearchResultSorting() throws CodeSystemException {
        return new COBCfg<A2R2SearchResultSorting>(new COBIteratorFilterIndexed("A2R2SearchResultSorting"), A2R2ModuleConfig.class, COBCfgValueResolver.COB_ONLY,
                A2R2SearchResultSorting.class, null, false, "").value(this);
    }

    public A2R2SearchResultFilter getA2R2SearchResultFilter() throws CodeSystemException {
        return new COBCfg<A2R2SearchResultFilter>(new COBIteratorFilterIndexed("A2R2SearchResultFilter"), A2R2ModuleConfig.class, COBCfgValueResolver.COB_ONLY,
                A2R2SearchResultFilter.class, null, false, "").value(this);
    }

    static {
        // The class-model key comes from ModuleResource.MODULE_A2R2.getName() rather than from a
        // literal string.
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_A2R2.getName(), A2R2ModuleConfig.class,
            "The client-side configuration of the ConsentManagementModule");
        A2R2SearchResultSorting.init();
        A2R2SearchResultTable.init();
        A2R2SearchResultFilter.init();
    }

    public static void init() {
    }
}
