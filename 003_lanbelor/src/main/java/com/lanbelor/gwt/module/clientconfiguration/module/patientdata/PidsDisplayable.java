/*
 * Registers the PidsDisplayable class definition and, on each instance, resolves one Domains node
 * through an accessor that filters by the index key domainsDisplayable rather than by class.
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

public class PidsDisplayable extends CI
{
    private static final long serialVersionUID = -4386709383720895914L;
    
    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PidsDisplayable",PidsDisplayable.class,"The client-side configuration of the SpiritGwtApplicationModule");
    }
    
    static
    {
        try
        {
            PidsDisplayable.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
    }

    /**
     * Filters by the index key domainsDisplayable and types the result as Domains. The accessor is
     * static, so every instance shares it.
     */
    private static final COBCfg<Domains> domainsDisplayableCfg = new COBCfg<>(new COBIteratorFilterIndexed("domainsDisplayable"), PidsDisplayable.class, 
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, Domains.class, null, false, "Configures which domains should be displayed for a patient");
    
    public static void init()
    {
        // Loading the class runs the static registration.
    }

    protected Domains domainsDisplayable = null;

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();

        // Resolved after the parent setup; later calls to the getter return this reference without
        // a new lookup.
        domainsDisplayable = domainsDisplayableCfg.value(this);
    }
    
    public Domains getDomainsDisplayable()
    {
        return this.domainsDisplayable;
    }
}
