/*
 * Registers the PidsCreatable class definition and, on each instance, resolves one Domains node
 * through an accessor that filters by the index key domainsCreatable rather than by class.
 * afterInitCS caches the resolved node and the getter returns it; before that call the getter
 * gives null.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.config.interfaces.domain.Domains;

public class PidsCreatable extends CI
{
    private static final long serialVersionUID = -1853124401698144961L;
    
    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PidsCreatable",PidsCreatable.class,"The client-side configuration of the SpiritGwtApplicationModule");
    }
    
    static
    {
        try
        {
            PidsCreatable.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
        
    }
    
    /**
     * Filters by the index key domainsCreatable and types the result as Domains. The accessor is
     * static, so every instance shares it.
     */
    private static final COBCfg<Domains> domainsCreatableCfg = new COBCfg<>(new COBIteratorFilterIndexed("domainsCreatable"), PidsCreatable.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, Domains.class, null, false, 
            "Configures which domains should be createable when registering/updating a patient");
    
    public static void init()
    {
        // Loading the class runs the static registration.
    }

    protected Domains domainsCreatable = null;

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();

        // Resolved after the parent setup; the getter returns this stored reference and never
        // looks it up again.
        domainsCreatable = domainsCreatableCfg.value(this);
    }

    public Domains getDomainsCreatable()
    {
        return this.domainsCreatable;
    }
}
