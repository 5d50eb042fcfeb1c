/*
 * Registers the ModulePatientDataBase class definition and, through PatientData.init and
 * PatientIdData.init, the definitions of its two child types and everything they load in turn. Two
 * static accessors select the child node of each type. afterInitCS resolves both against the
 * instance and stores them, and the getters only return those stored values. Until afterInitCS
 * runs, both getters return null.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

/**
 * <p>PatientData module configuration class.</p>
 */
public class PatientDataBaseModuleConfig extends SpiritGwtApplicationModuleConfig
{
    private static final long serialVersionUID = 4674445398433499009L;

    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("ModulePatientDataBase",PatientDataBaseModuleConfig.class,"The client-side configuration of the SpiritGwtApplicationModule");
        
        PatientData.init();
        PatientIdData.init();
    }
    
    /**
     * Declared above the COBCfg fields, so by Java's textual initialization order the class
     * definitions are registered before those accessors are constructed. A CodeSystemException
     * aborts class initialization.
     */
    static
    {
        try
        {
            PatientDataBaseModuleConfig.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
    }
    
    /**
     * Selects the PatientData child of a module node by class filter; one accessor is shared by
     * every instance and applied to each in afterInitCS.
     */
    @GwtIncompatible
    private static final COBCfg<PatientData> patientDataCfg = new COBCfg<>(new COBIteratorFilterClass(PatientData.class), PatientDataBaseModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, PatientData.class, null, true, "Configures which patient data should be available.");
    @GwtIncompatible
    private static final COBCfg<PatientIdData> patientIdDataCfg = new COBCfg<>(new COBIteratorFilterClass(PatientIdData.class), PatientDataBaseModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, PatientIdData.class, null, true, "Configures which patient identifier data should be available.");
    
    public static void init()
    {
        // Loading the class runs the static registration.
    }

    protected PatientData patientData = null;
    protected PatientIdData patientIdData = null;

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
        
        // Both children are read after super.afterInitCS, so the node's own setup is done first;
        // the getters return these cached references and never resolve again.
        this.patientData = patientDataCfg.value(this);
        this.patientIdData = patientIdDataCfg.value(this);
    }
    
    public PatientData getPatientData()
    {
        return patientData;
    }

    public PatientIdData getPatientIdData()
    {
        return patientIdData;
    }
}
