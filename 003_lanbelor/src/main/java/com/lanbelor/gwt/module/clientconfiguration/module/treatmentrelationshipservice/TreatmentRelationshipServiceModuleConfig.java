/*
 * Configuration for a treatment relationship module: a flag for showing ignored entries, three
 * contact type codes and an invalidation flag read on demand. The static block registers the class
 * under the module resource's name and builds the four cached descriptors. afterInitCS resolves
 * them into fields once the superclass has finished. isInvalidationActive works differently from
 * the rest: it builds its descriptor when called and resolves it on every call, keeping nothing
 * between calls.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.treatmentrelationshipservice;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.valueset.model.interfaces.Code;

public class TreatmentRelationshipServiceModuleConfig extends SpiritGwtApplicationModuleConfig
{
    private static final long serialVersionUID = 7638632656051025999L;

    @GwtIncompatible
    private static final AttrCfgBool showIgnoredCfg;
    @GwtIncompatible
    private static final COBCfg<Code> contactTypeAdmissionCfg;
    @GwtIncompatible
    private static final COBCfg<Code> contactTypeAmbulantCfg;
    @GwtIncompatible
    private static final COBCfg<Code> contactTypeDischargeCfg;

    public static void init()
    {
    }

    /**
     * Starts as true and stays true until afterInitCS overwrites it with the configured value.
     */
    protected boolean showIgnored = true;
    /**
     * The three contact type codes stay null until afterInitCS has run.
     */
    protected Code contactTypeAdmission = null;
    protected Code contactTypeAmbulant = null;
    protected Code contactTypeDischarge = null;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
        showIgnored = showIgnoredCfg.value(this);
        contactTypeAdmission = contactTypeAdmissionCfg.value(this);
        contactTypeAmbulant = contactTypeAmbulantCfg.value(this);
        contactTypeDischarge = contactTypeDischargeCfg.value(this);
    }

    public boolean isShowIgnored()
    {
        return showIgnored;
    }

    public Code getContactTypeAdmission()
    {
        return this.contactTypeAdmission;
    }

    public Code getContactTypeAmbulant()
    {
        return this.contactTypeAmbulant;
    }

    public Code getContactTypeDischarge()
    {
        return this.contactTypeDischarge;
    }
    
    /**
     * Creates a new AttrCfgBool for the attribute isInvalidationActive on each call and resolves
     * it against this instance. Nothing is cached, so every call repeats the lookup.
     */
    public Boolean isInvalidationActive()
    {
    	try
        {
	    	return new AttrCfgBool("isInvalidationActive", TreatmentRelationshipServiceModuleConfig.class, COB_ONLY, Boolean.FALSE, false, "").value(this);
        }
        catch(CodeSystemException e)
        {
	        // A resolution failure is printed and reported as false, so callers never see the
	        // exception. The literal false is autoboxed to the Boolean return type.
	        e.printStackTrace();
	        return false;
        }
    }

    static
    {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_TREATMENT_RELATIONSHIP_SERVICE.getName(), TreatmentRelationshipServiceModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");

        showIgnoredCfg = new AttrCfgBool("showIgnored", TreatmentRelationshipServiceModuleConfig.class, COB_ONLY, true, false, "If ignored treatment relationships should be shown in the result list");
        // Each code descriptor is keyed by an indexed iterator filter named after its field and is
        // typed to Code, unlike the untyped COBCfg descriptors in the other configs.
        contactTypeAdmissionCfg = new COBCfg<Code>(new COBIteratorFilterIndexed("contactTypeAdmission"), TreatmentRelationshipServiceModuleConfig.class, COB_ONLY, Code.class, null, false, "Configures the treatment relationship creation when registering a patient");
        contactTypeAmbulantCfg = new COBCfg<Code>(new COBIteratorFilterIndexed("contactTypeAmbulant"), TreatmentRelationshipServiceModuleConfig.class, COB_ONLY, Code.class, null, false, "Configures the treatment relationship creation when registering a patient");
        contactTypeDischargeCfg = new COBCfg<Code>(new COBIteratorFilterIndexed("contactTypeDischarge"), TreatmentRelationshipServiceModuleConfig.class, COB_ONLY, Code.class, null, false, "Configures the treatment relationship creation when registering a patient");
    }
}
