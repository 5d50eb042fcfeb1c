/*
 * Ties the name of ModuleResource.MODULE_MCSD_ORGANIZATION_FACILITY_EDIT to another
 * OrganizationEditModuleConfig subclass, so this module reuses getResource, isRequeryOnUpdate and
 * getHpdEditData. The static block runs at class initialization no matter that it sits before
 * init().
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class McsdOrganizationFacilityEditModuleConfig extends OrganizationEditModuleConfig {
    private static final long serialVersionUID=4647221791994492008L;


    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_MCSD_ORGANIZATION_FACILITY_EDIT.getName(), McsdOrganizationFacilityEditModuleConfig.class,"The client-side configuration of the SpiritGwtApplicationModule");
    }

    public static void init(){}

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

}
