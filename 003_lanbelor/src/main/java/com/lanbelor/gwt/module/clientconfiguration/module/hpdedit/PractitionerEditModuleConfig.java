/*
 * Holds the practitioner edit module settings: a resource name with the literal Practitioner as
 * its default arguments, the requery flag, and two nested blocks, HpdEditData and ADEditData. Each
 * block is picked from the children by an indexed filter and cast. Both block types are registered
 * in the static block, which every HPD and MCSD practitioner subclass triggers through superclass
 * initialization.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

/**
 *Configuration for the SpiritClient
 */
public class PractitionerEditModuleConfig extends SpiritGwtApplicationModuleConfig {

    private static final long serialVersionUID=4647221791994492008L;




    static {
        COBClassModel.instance().addClassDef("PractitionerEditModuleConfig", PractitionerEditModuleConfig.class,"The client-side configuration of the SpiritGwtApplicationModule");
        HpdEditData.init();
        // ADEditData is registered here because this class is the only one shown that returns that
        // type.
        ADEditData.init();
    }

    public static void init(){}



    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getResource() throws CodeSystemException
    {
        return (String)new AttrCfgStr("resource",SpiritGwtApplicationModuleConfig.class, COB_ONLY,"Practitioner",false,"Practitioner").value(this);
    }

    public boolean isRequeryOnUpdate() throws CodeSystemException {
        // As in the organization variant, the result is unboxed directly, so a null from
        // value(this) would throw NullPointerException.
        return (Boolean)new AttrCfgBool("isRequeryOnUpdate", SpiritGwtApplicationModuleConfig.class, COB_ONLY, false, false, "should a requery be done after update").value(this);
    }

    public HpdEditData getHpdEditData() throws CodeSystemException{
        return (HpdEditData)new COBCfg(new COBIteratorFilterIndexed("HpdEditData"),PractitionerEditModuleConfig.class, COB_ONLY,HpdEditData.class,null,true,"").value(this);
    }

    public ADEditData getADEditData() throws CodeSystemException{
        // Mirrors getHpdEditData with the ADEditData index and class, but passes false where that
        // getter passes true.
        return (ADEditData)new COBCfg(new COBIteratorFilterIndexed("ADEditData"),PractitionerEditModuleConfig.class, COB_ONLY,ADEditData.class,null,false,"").value(this);
    }

}
