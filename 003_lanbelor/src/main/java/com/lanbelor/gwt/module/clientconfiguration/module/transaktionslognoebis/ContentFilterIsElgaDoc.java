/*
 * Holds three code items used as content filters, each read from this object's configuration once
 * the code system has initialised it. The static block registers the class with the class model
 * under its simple name and builds one COBCfg per value, each keyed by an indexed iterator filter.
 * afterInitCS then resolves each descriptor against this instance and caches the result in a
 * protected field, which the getters return. Until afterInitCS has run, every getter returns null.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.transaktionslognoebis;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;

public class ContentFilterIsElgaDoc extends CI
{
    private static final long serialVersionUID = -2738794798349435033L;

    @GwtIncompatible
    private static final COBCfg<CodeItem> filterIsElgaFlagCfg;
    @GwtIncompatible
    private static final COBCfg<CodeItem> filterClassCodesCfg;
    @GwtIncompatible
    private static final COBCfg<CodeItem> filterAuthorInstitutionCfg;

    /**
     * Has no body, but calling it still forces class initialisation, so once it returns the static
     * block below has run and the class is registered.
     */
    public static void init()
    {
    }

    protected CodeItem filterIsElgaFlag = null;
    protected CodeItem filterClassCodes = null;
    protected CodeItem filterAuthorInstitution = null;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException
    {
        // The superclass finishes its own initialisation before these values are resolved against
        // this instance.
        super.afterInitCS();
        filterIsElgaFlag = filterIsElgaFlagCfg.value(this);
        filterClassCodes = filterClassCodesCfg.value(this);
        filterAuthorInstitution = filterAuthorInstitutionCfg.value(this);
    }

    public CodeItem getFilterIsElgaFlag()
    {
        return filterIsElgaFlag;
    }

    public CodeItem getFilterClassCodes()
    {
        return filterClassCodes;
    }

    public CodeItem getFilterAuthorInstitution()
    {
        return filterAuthorInstitution;
    }

    /**
     * Runs once, when the class is loaded. The class definition is registered before the three
     * descriptors are built, following the textual order.
     */
    static
    {
        COBClassModel.instance().addClassDef(ContentFilterIsElgaDoc.class.getSimpleName(), ContentFilterIsElgaDoc.class, "The client-side configuration of the ContentFilterIsElgaDoc");

        filterIsElgaFlagCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed("XDS_DOC.urn:ts-noebis:isELGA_code"), ContentFilterIsElgaDoc.class, COB_ONLY, null, false, false, "FilterIsELGA");
        filterClassCodesCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed("XDS_DOC.urn:uuid:41a5887f-8865-4c09-adf7-e362475b143a_code"), ContentFilterIsElgaDoc.class, COB_ONLY, null, false, false, "FilterClass");
        filterAuthorInstitutionCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed("XDS_SS.authorInstitution"), ContentFilterIsElgaDoc.class, COB_ONLY, null, false, false, "FilterAuthorInstitution");
    }
}
