/*
 * Registers the PidDataField class definition and describes one PID display entry by its key and
 * active attributes. Those attributes are either read from configuration or set directly through
 * the two-argument constructor.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

/**
 * <p>PidDataField configuration class.</p>
 */
public class PidDataField extends CP
{
    private static final long serialVersionUID = 2890315226720217774L;
    
    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PidDataField",PidDataField.class,"The client-side configuration of the SpiritGwtApplicationModule");
    }
    
    public static void init()
    {
        // Loading the class runs the static registration.
    } 
    
    static
    {
        try
        {
            PidDataField.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
    }    

    /**
     * The no-argument form leaves both attributes unset, so key and active come only from
     * configuration.
     */
    public PidDataField()
    {
        super();
    }

    /**
     * Used by PidDataFields to build defaults in code. Both values are stored as attributes, so
     * active is a string such as "true" rather than a boolean.
     */
    public PidDataField(final String key, final String isActive)
    {
        setAttribute("key", key);
        setAttribute("active", isActive);
    }

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
    }
}
