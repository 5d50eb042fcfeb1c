/*
 * Configuration for a details module: a string value, a flag read through showXDSMetadata() and a
 * nested ContentFilterIsElgaDoc object. The static block registers the class under the module
 * resource's name, forces ContentFilterIsElgaDoc to initialise, and then builds the three
 * descriptors. afterInitCS lets the superclass finish and then resolves each descriptor against
 * this instance. Until then the fields keep their declared defaults: null, false and null. Only
 * detailConfigValue can be changed afterwards, through its setter.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.transaktionslognoebis;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class TransaktionslogNoebisDetailsModuleConfig extends SpiritGwtApplicationModuleConfig
{
    private static final long serialVersionUID = 4787769362631412752L;

    private static final AttrCfgStr detailConfigValueCfg;
    private static final AttrCfgBool showXDSMetadataCfg;
    @GwtIncompatible
    private static final COBCfg<ContentFilterIsElgaDoc> contentFilterIsElgaDocCfg;

    public static void init()
    {
    }

    protected String detailConfigValue = null;
    protected boolean showXDSMetadata = false;
    protected ContentFilterIsElgaDoc contentFilterIsElgaDoc = null;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
        detailConfigValue = detailConfigValueCfg.value(this);
        showXDSMetadata = showXDSMetadataCfg.value(this);
        contentFilterIsElgaDoc = contentFilterIsElgaDocCfg.value(this);
    }

    public String getDetailConfigValue()
    {
        return detailConfigValue;
    }

    /**
     * Replaces the value resolved in afterInitCS. A later run of afterInitCS would overwrite it
     * again.
     */
    public void setDetailConfigValue(String detailConfigValue)
    {
        this.detailConfigValue = detailConfigValue;
    }

    /**
     * Has no get or is prefix. Returns false until afterInitCS has set the field.
     */
    public boolean showXDSMetadata()
    {
        return this.showXDSMetadata;
    }

    public ContentFilterIsElgaDoc getContentFilterIsElgaDoc()
    {
        return this.contentFilterIsElgaDoc;
    }

    static
    {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_TRANSAKTIONSLOG_NOEBIS_DETAILS.getName(), TransaktionslogNoebisDetailsModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");

        // Loads ContentFilterIsElgaDoc so its class definition is registered with the class model
        // before the descriptor that refers to it is created below.
        ContentFilterIsElgaDoc.init();

        detailConfigValueCfg = new AttrCfgStr("detailConfigValue", TransaktionslogNoebisDetailsModuleConfig.class, COB_ONLY, null, false, "DetailConfigValue");
        showXDSMetadataCfg = new AttrCfgBool("showXDSMetadata", TransaktionslogNoebisDetailsModuleConfig.class, COB_ONLY, true, false, "Show XDS metadata in detail view - defaults to false.");
        // The iterator filter is keyed by the nested class's simple name, the same name that class
        // registers itself under in its own static block.
        contentFilterIsElgaDocCfg = new COBCfg<ContentFilterIsElgaDoc>(new COBIteratorFilterIndexed(ContentFilterIsElgaDoc.class.getSimpleName()), TransaktionslogNoebisDetailsModuleConfig.class, COB_ONLY, null, null, false, "ContentFilterIsElgaDoc");
    }
}
