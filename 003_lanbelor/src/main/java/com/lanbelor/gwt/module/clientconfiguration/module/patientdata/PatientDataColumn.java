/*
 * Registers the PatientDataColumn class definition and loads PatientDataField with it. Each
 * instance collects its PatientDataField children into a cached list once afterInitCS runs, while
 * the grid attribute is looked up anew on every call to getGrid.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOB;

import java.util.List;

public class PatientDataColumn extends CI
{
    private static final long serialVersionUID = 4307398277517342052L;
    
    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PatientDataColumn",PatientDataColumn.class,"The client-side configuration of the SpiritGwtApplicationModule");
        
        PatientDataField.init();
    }
    
    /**
     * A CodeSystemException during registration is rethrown unchecked, so class initialization
     * fails instead of leaving the definition missing.
     */
    static
    {
        try
        {
            PatientDataColumn.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
    }
    
    @GwtIncompatible
    private static final CobCfgIterator<PatientDataField> patientDataFieldsCfg = new CobCfgIterator<>(new COBIteratorFilterClass(
            PatientDataField.class), PatientDataColumn.class, PatientDataField.class, false, "patientDataFields");   
    
    public static void init()
    {
        // Loading the class runs the static registration.
    }

    /**
     * Stays null until afterInitCS fills it.
     */
    protected List<PatientDataField> patientDataFields = null;

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();

        // Same pattern as the block level: the shared accessor yields an IteratorCOB whose list of
        // field children is cached here.
        patientDataFields = ((IteratorCOB) patientDataFieldsCfg.value(this)).getList();
    }

    /**
     * Builds a new string accessor for the grid attribute on each call and resolves it against
     * this node, so the value is never cached and each call can throw CodeSystemException.
     */
    public String getGrid() throws CodeSystemException
    {
        return new AttrCfgStr("grid",PatientDataField.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,null,true,"").value(this);
    }
    
    public List<PatientDataField> getPatientDataFields()
    {
        return patientDataFields;
    }
}
