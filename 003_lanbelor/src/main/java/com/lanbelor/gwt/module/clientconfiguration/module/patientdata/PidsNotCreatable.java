/*
 * Holds a Domains value read from configuration under the indexed name "domainsNotCreatable" and
 * exposes it through a getter. The static initializer registers the class with COBClassModel and
 * builds the descriptor. afterInitCS runs the parent's setup and then copies the resolved value
 * into the instance, so the getter returns null until that call has completed.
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

public class PidsNotCreatable extends CI {

    private static final long serialVersionUID = -1853124401698144961L;

    /**
     * One descriptor shared by every instance; it resolves a value for a given instance when
     * value(this) is called, and null is passed as its default argument.
     */
    private static final COBCfg<Domains> domainsNotCreatableCfg;

    static {

        COBClassModel.instance().addClassDef(PidsNotCreatable.class.getSimpleName(), PidsNotCreatable.class, "The client-side configuration of the SpiritGwtApplicationModule");

        domainsNotCreatableCfg =
                new COBCfg<Domains>(new COBIteratorFilterIndexed("domainsNotCreatable"), PidsNotCreatable.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, Domains.class, null,
                        false, "Configures which domains should not be creatable when registering/updating a patient");
    }

    public static void init() {

        // Nothing to do
    }

    protected Domains domainsNotCreatable = null;

    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
        this.domainsNotCreatable = domainsNotCreatableCfg.value(this);
    }

    public Domains getDomainsNotCreatable() {
        return this.domainsNotCreatable;
    }

}
