/*
 * Binds the name of ModuleResource.MODULE_HPD_PRACTITIONER_EDIT to this subclass of
 * PractitionerEditModuleConfig. Class initialization runs the superclass static block first, which
 * registers PractitionerEditModuleConfig, HpdEditData and ADEditData. All settings are inherited
 * unchanged.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

/**
 *Configuration for the SpiritClient
 */
public class HpdPractitionerEditModuleConfig extends PractitionerEditModuleConfig {

    private static final long serialVersionUID=-4555049702299118861L;




    public static void init(){}
    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_HPD_PRACTITIONER_EDIT.getName(), HpdPractitionerEditModuleConfig.class,"The client-side configuration of the SpiritGwtApplicationModule");
    }







    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

}
