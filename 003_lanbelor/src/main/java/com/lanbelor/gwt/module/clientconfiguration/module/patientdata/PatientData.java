/*
 * Registers the PatientData class definition with the class model and, on each instance, collects
 * its PatientDataBlock children into a list. Loading the class runs the registration once. It also
 * forces PatientDataBlock to load, which in turn loads PatientDataColumn and PatientDataField, so
 * the whole block, column and field chain is registered before any of it is read.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>PatientData configuration class.</p>
 */
public class PatientData extends CI
{
    private static final long serialVersionUID = -1615983329938137822L;
    
    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PatientData",PatientData.class,"The client-side configuration of the SpiritGwtApplicationModule");
        
        PatientDataBlock.init();
    }
    
    /**
     * Runs at first class initialization. A CodeSystemException becomes a RuntimeException, which
     * fails class initialization, so the type is never used with a half-registered definition.
     */
    static
    {
        try
        {
            PatientData.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
    }
    
    /**
     * The body is empty on purpose: calling it from another class's registration forces this class
     * to initialize, which runs the static block above.
     */
    public static void init()
    {
        // Loading the class runs the static registration.
    }

    /**
     * Starts as an empty list, so the getter returns an empty list rather than null before
     * afterInitCS replaces it.
     */
    protected List<PatientDataBlock> patientDataBlocks = new ArrayList<>();

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        // The parent setup runs first, and only then are the children filtered by class.
        super.afterInitCS();
        
        // Nested blocks.
        this.patientDataBlocks = new IteratorCOBImpl(getChilds(),
                new COBIteratorFilter[]{new COBIteratorFilterClass(PatientDataBlock.class)}).getList();
    }

    public List<PatientDataBlock> getPatientDataBlocks()
    {
        return this.patientDataBlocks;
    }

}
