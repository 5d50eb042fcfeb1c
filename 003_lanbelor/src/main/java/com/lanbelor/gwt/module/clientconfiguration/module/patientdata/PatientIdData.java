/*
 * Registers the PatientIdData class definition together with the four child node types it can
 * hold, and binds each instance's settings in afterInitCS. Four boolean flags come from
 * attributes, and four child nodes come from class-filtered lookups. All are read through shared
 * static accessors and copied into instance fields, which the getters return. Before afterInitCS,
 * each flag holds the boolean passed to its accessor's constructor, and each child reference is
 * null.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>PatientIdData configuration class.</p>
 */
public class PatientIdData extends CI
{
    private static final long serialVersionUID = -1298366860474183151L;

    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PatientIdData",PatientIdData.class,"The client-side configuration of the SpiritGwtApplicationModule");
        
        PidsCreatable.init();
        PidsNotCreatable.init();
        PidsDisplayable.init();
        PidDataFields.init();
    }
    
    /**
     * Registration runs at class initialization before the static accessors below are built, since
     * Java initializes statics in textual order.
     */
    static
    {
        try
        {
            PatientIdData.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
    }
    
    /**
     * Reads the editablePid attribute of this node; the false given here matches the initial value
     * of the editablePid field.
     */
    @GwtIncompatible
    private static final AttrCfgBool editablePidCfg = new AttrCfgBool("editablePid",PatientIdData.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,false,false,
            "If it is allowed to edit/add PIDs, when registering/updating a patient.");
    @GwtIncompatible
    private static final AttrCfgBool editableDomainCfg = new AttrCfgBool("editableDomain",PatientIdData.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,false,false,
            "If it is allowed to edit/add Domains, when registering/updating a patient.");
    @GwtIncompatible
    private static final AttrCfgBool multiplePidsCfg = new AttrCfgBool("multiplePids",PatientIdData.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,false,false,
            "If it is allowed to add more than one PID, when registering/updating a patient.");
    /**
     * Unlike the other three flags, mandatory is set up with true, and the mandatory field starts
     * true to match.
     */
    @GwtIncompatible
    private static final AttrCfgBool mandatoryCfg = new AttrCfgBool("mandatory",PatientIdData.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,true,false,
            "Indicates if it is required to add at least one patient identifier, before performing an action.");
    /**
     * Each of the four child accessors filters on a different class, so each setting comes from
     * its own child node.
     */
    @GwtIncompatible
    private static final COBCfg<PidsCreatable> pidsCreatableCfg = new COBCfg<>(new COBIteratorFilterClass(PidsCreatable.class), PatientIdData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, PidsCreatable.class, null, false, 
            "Configures which patient identifier domains should be creatable when registering/updating a patient.");
    @GwtIncompatible
    private static final COBCfg<PidsNotCreatable> pidsNotCreatableCfg = new COBCfg<>(new COBIteratorFilterClass(PidsNotCreatable.class), PatientIdData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, PidsNotCreatable.class, null, false, 
            "Configures which patient identifier domains should not be creatable when registering/updating a patient.");
    @GwtIncompatible
    private static final COBCfg<PidsDisplayable> pidsDisplayableCfg = new COBCfg<>(new COBIteratorFilterClass(PidsDisplayable.class), PatientIdData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, PidsDisplayable.class, null, false, 
            "Configures which patient identifier domains should be displayed for a patient.");
    @GwtIncompatible
    private static final COBCfg<PidDataFields> pidDataFieldsCfg = new COBCfg<>(new COBIteratorFilterClass(PidDataFields.class), PatientIdData.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, PidDataFields.class, null, false, 
            "Configures which data fields of the patient identifier should be displayed for a patient.");
    
    public static void init()
    {
        // Loading the class runs the static registration.
    }

    /**
     * Initial values match the accessors' constructor booleans, so a getter called before
     * afterInitCS reports those.
     */
    protected boolean editablePid = false;
    protected boolean editableDomain = false;
    protected boolean multiplePids = false;
    protected boolean mandatory = true;
    /**
     * Child references stay null until afterInitCS assigns them.
     */
    protected PidsCreatable pidsCreatable = null;
    protected PidsNotCreatable pidsNotCreatable = null;
    protected PidsDisplayable pidsDisplayable = null;
    protected PidDataFields pidDataFields = null;
    protected List<PatientDataBlock> patientDataBlocks = new ArrayList<>();

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
        
        // The flags are resolved first, then the four child nodes; each assignment overwrites the
        // field's initial value with the resolved one.
        this.editablePid = editablePidCfg.value(this);
        this.editableDomain = editableDomainCfg.value(this);
        this.multiplePids = multiplePidsCfg.value(this);
        this.mandatory = mandatoryCfg.value(this);
        this.pidsCreatable = pidsCreatableCfg.value(this);
        this.pidsNotCreatable = pidsNotCreatableCfg.value(this);
        this.pidsDisplayable = pidsDisplayableCfg.value(this);
        this.pidDataFields = pidDataFieldsCfg.value(this);
    }

    public boolean isEditablePid()
    {
        return this.editablePid;
    }

    public boolean isEditableDomain()
    {
        return this.editableDomain;
    }

    public boolean isMultiplePids()
    {
        return this.multiplePids;
    }

    /**
     * Returns the flag cached in afterInitCS, not a fresh lookup.
     */
    public boolean isMandatory()
    {
        return this.mandatory;
    }
    
    public PidsCreatable getPidsCreatable()
    {
        return this.pidsCreatable;
    }
    
    public PidsNotCreatable getPidsNotCreatable()
    {
        return this.pidsNotCreatable;
    }

    public PidsDisplayable getPidsDisplayable()
    {
        return this.pidsDisplayable;
    }

    public PidDataFields getPidDataFields()
    {
        return this.pidDataFields;
    }
}
