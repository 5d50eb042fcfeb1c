/*
 * Registers the PatientDataBlock class definition, loading PatientDataColumn and through it
 * PatientDataField. On each instance it gathers the PatientDataColumn children into a list through
 * a shared iterator accessor. The list stays null until afterInitCS has run.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOB;

import java.util.List;

/**
 * <p>PatientDataBlock configuration class.</p>
 */
public class PatientDataBlock extends CI
{
    private static final long serialVersionUID = 4307398277517342052L;
    
    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PatientDataBlock",PatientDataBlock.class,"The client-side configuration of the SpiritGwtApplicationModule");
        
        PatientDataColumn.init();
    }
    
    /**
     * Runs the registration at first class initialization, before the patientDataColumnsCfg field
     * below is created. A failure surfaces as a RuntimeException from class initialization.
     */
    static
    {
        try
        {
            PatientDataBlock.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
    }
    
    /**
     * Configuration for the columns (List<PatientDataColumn>).
     */  
    @GwtIncompatible
    private static final CobCfgIterator<PatientDataColumn> patientDataColumnsCfg = new CobCfgIterator<>(new COBIteratorFilterClass(
            PatientDataColumn.class), PatientDataBlock.class, PatientDataColumn.class, false, "patientDataColumns");
    
    public static void init()
    {
        // Loading the class runs the static registration.
    }

    protected List<PatientDataColumn> patientDataColumns = null;

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
        
        // The accessor's value is cast to IteratorCOB to reach getList. The resulting list is
        // stored as is, so the getter hands out the same list on each call.
        patientDataColumns = ((IteratorCOB) patientDataColumnsCfg.value(this)).getList();
    }

    public List<PatientDataColumn> getPatientDataColumns()
    {
        return patientDataColumns;
    }
    
    
}
