/*
 * Binds the name of ModuleResource.MODULE_MCSD_PRACTITIONER_EDIT to this
 * PractitionerEditModuleConfig subclass. Superclass initialization runs first and registers the
 * parent together with HpdEditData and ADEditData. All getters are inherited.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

/**
 *Configuration for the SpiritClient
 */
public class McsdPractitionerEditModuleConfig extends PractitionerEditModuleConfig{

    private static final long serialVersionUID=-2608978773069422956L;

    public static void init(){}
    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_MCSD_PRACTITIONER_EDIT.getName(), McsdPractitionerEditModuleConfig.class,"The client-side configuration of the SpiritGwtApplicationModule");
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

}
