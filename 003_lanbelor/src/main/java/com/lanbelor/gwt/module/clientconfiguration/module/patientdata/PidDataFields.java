/*
 * Registers the PidDataFields class definition, loading PidDataField, and in afterInitCS collects
 * the configured PidDataField children into a list. When the configuration supplies none, it
 * substitutes six default entries, one per FIELD_ constant, each marked active. So after
 * afterInitCS the getter returns a non-empty list, and before it returns null.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOB;

import java.util.ArrayList;
import java.util.List;

public class PidDataFields extends CI
{
    private static final long serialVersionUID = 3808530929535470250L;
    
    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PidDataFields",PidDataFields.class,"The client-side configuration of the SpiritGwtApplicationModule");
        
        PidDataField.init();
    }
    
    static
    {
        try
        {
            PidDataFields.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
        
    }
    
    /**
     * Keys of the default entries; their order of declaration is also the order in which the
     * defaults are added.
     */
    public static final String FIELD_ID_TYPE= "idType";
    public static final String FIELD_ID = "id";
    public static final String FIELD_DOMAIN = "domain";
    public static final String FIELD_DOMAIN_TYPE = "domainType";
    public static final String FIELD_DOMAIN_NAMESPACE = "domainNamespace";
    public static final String FIELD_PID_TYPE = "pidType";
    
    /**
     * Built after the static block above, so PidDataField's definition is registered before this
     * accessor exists.
     */
    private static CobCfgIterator<PidDataField> pidDataFieldsCfg = new CobCfgIterator<>(new COBIteratorFilterClass(PidDataField.class), 
            PidDataFields.class, PidDataField.class, false, "Configuration for what information of the PID should be displayed");

    public static void init()
    {
        // Loading the class runs the static registration.
    }

    protected List<PidDataField> pidDataFields = null;

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
        
        pidDataFields = ((IteratorCOB) pidDataFieldsCfg.value(this)).getList();

        // Default values are populated when no fields are configured.
        if (pidDataFields == null || (pidDataFields != null && pidDataFields.isEmpty()))
        {
            // A fresh list is created rather than adding to the one returned by getList.
            pidDataFields = new ArrayList<>();
            
            pidDataFields.add(new PidDataField(FIELD_ID_TYPE,"true"));
            pidDataFields.add(new PidDataField(FIELD_ID,"true"));
            pidDataFields.add(new PidDataField(FIELD_DOMAIN,"true"));
            pidDataFields.add(new PidDataField(FIELD_DOMAIN_TYPE,"true"));
            pidDataFields.add(new PidDataField(FIELD_DOMAIN_NAMESPACE,"true"));
            pidDataFields.add(new PidDataField(FIELD_PID_TYPE,"true"));
        }
    }

    public List<PidDataField> getPidDataFields()
    {
        return this.pidDataFields;
    }
}
