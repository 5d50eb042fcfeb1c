/*
 * Collects the settings the patient merge module uses: the available domains, the domain shown as
 * SSN, the search parameters for the search panel, and the search destinations. The static
 * initializer registers the class under MODULE_PATIENT_MERGE, calls init() on the two search
 * classes, and builds a shared descriptor for each setting. afterInitCS finishes the parent's
 * setup and then copies the four resolved values into fields, which stay null until then.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientmerge;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.config.interfaces.domain.Domains;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.patientsearch.PatientSearchDestinations;
import com.lanbelor.gwt.module.clientconfiguration.module.patientsearch.PatientSearchModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.patientsearch.PatientSearchStandardParameter;

public class PatientMergeModuleConfig extends SpiritGwtApplicationModuleConfig {

    private static final long serialVersionUID = -1694939519795538555L;

    @GwtIncompatible
    private static final COBCfg<Domains> domainsCfg;

    @GwtIncompatible
    private static final COBCfg<Domain> domainSsnCfg;

    @GwtIncompatible
    private static final COBCfg<PatientSearchStandardParameter> patientSearchStandardParameterCfg;

    @GwtIncompatible
    private static final COBCfg<PatientSearchDestinations> patientSearchDestinationsCfg;

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_PATIENT_MERGE.getName(), PatientMergeModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
        PatientSearchStandardParameter.init();
        PatientSearchDestinations.init();

        // Unlike the other three descriptors, this one selects through a class filter on Domains
        // rather than an indexed name, and it resolves with COB_AND_PARENTS instead of COB_ONLY.
        domainsCfg =
                new COBCfg<Domains>(new COBIteratorFilterClass(Domains.class), PatientMergeModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_AND_PARENTS, Domains.class,
                        null, false, "All available domains");
        // Resolves a single Domain under the indexed name "domainSsn", with null as the default
        // argument.
        domainSsnCfg =
                new COBCfg<Domain>(new COBIteratorFilterIndexed("domainSsn"), PatientMergeModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, Domain.class, null, false,
                        "Configures which domain should be shown as SSN");
        // This is the only descriptor here built with true as its sixth argument; the others pass
        // false. Its indexed name matches the simple class name, as does the destinations
        // descriptor's.
        patientSearchStandardParameterCfg =
                new COBCfg<PatientSearchStandardParameter>(new COBIteratorFilterIndexed("PatientSearchStandardParameter"), PatientMergeModuleConfig.class,
                        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, PatientSearchStandardParameter.class, null, true,
                        "Configures, which search parameters will be used to build the patient search panel.");
        patientSearchDestinationsCfg =
                new COBCfg<PatientSearchDestinations>(new COBIteratorFilterIndexed("PatientSearchDestinations"), PatientMergeModuleConfig.class,
                        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, PatientSearchDestinations.class, null, false,
                        "Configures, which patient search destinations are available.");
    }

    public static void init() {
        // Nothing to do
    }

    /**
     * All four fields start null and are filled only by afterInitCS, so a caller reading them
     * earlier gets null.
     */
    protected Domains domains = null;

    protected Domain domainSsn = null;

    protected PatientSearchStandardParameter patientSearchStandardParameter = null;

    protected PatientSearchDestinations patientSearchDestinations = null;

    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException {
        // Parent setup runs first. If it or any lookup throws, the fields already assigned keep
        // their new values and the rest stay null.
        super.afterInitCS();
        this.domains = domainsCfg.value(this);
        this.domainSsn = domainSsnCfg.value(this);
        this.patientSearchStandardParameter = patientSearchStandardParameterCfg.value(this);
        this.patientSearchDestinations = patientSearchDestinationsCfg.value(this);
    }

    public Domains getDomains() {
        return domains;
    }

    public Domain getDomainSsn() {
        return domainSsn;
    }

    public PatientSearchStandardParameter getPatientSearchStandardParameter() {
        return patientSearchStandardParameter;
    }

    public PatientSearchDestinations getPatientSearchDestinations() {
        return patientSearchDestinations;
    }
}
