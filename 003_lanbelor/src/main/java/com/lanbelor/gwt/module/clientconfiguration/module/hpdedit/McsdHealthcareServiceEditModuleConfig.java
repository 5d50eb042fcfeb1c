/*
 * Registers the name of ModuleResource.MODULE_MCSD_HEALTHCARE_SERVICE_EDIT for this
 * HealthcareServiceEditModuleConfig subclass. Unlike the HPD variant, its static block calls no
 * child init() itself. Everything else is inherited unchanged.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

/**
 *Configuration for the SpiritClient
 */
public class McsdHealthcareServiceEditModuleConfig extends HealthcareServiceEditModuleConfig {

    private static final long serialVersionUID=4647221791994492008L;

    public static void init(){}
    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_MCSD_HEALTHCARE_SERVICE_EDIT.getName(), McsdHealthcareServiceEditModuleConfig.class,"The client-side configuration of the SpiritGwtApplicationModule");
    }






    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

}
