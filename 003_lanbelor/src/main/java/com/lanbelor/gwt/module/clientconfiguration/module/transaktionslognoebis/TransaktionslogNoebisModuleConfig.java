/*
 * Configuration for a transaction log module, holding two domain ID strings and a default time
 * range in months. The static block registers the class under the module resource's name and
 * builds one descriptor per value. afterInitCS lets the superclass finish, then resolves each
 * descriptor against this instance into a protected field. Every value also has a setter, so a
 * caller can override what afterInitCS resolved until afterInitCS runs again.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.transaktionslognoebis;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class TransaktionslogNoebisModuleConfig extends SpiritGwtApplicationModuleConfig
{
    private static final long serialVersionUID = -7057362114442601913L;

    private static final AttrCfgStr svnrDomainIDCfg;
    private static final AttrCfgStr cpidDomainIDCfg;
    private static final AttrCfgInt defaultTimeRangeInMonthsInMonthsCfg;

    public static void init()
    {
    }

    protected String svnrDomainID = null;
    protected String cpidDomainID = null;
    /**
     * Keeps 6 until afterInitCS replaces it with the value resolved from configuration.
     */
    protected int defaultTimeRangeInMonthsInMonths = 6;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
        defaultTimeRangeInMonthsInMonths = defaultTimeRangeInMonthsInMonthsCfg.value(this);
        svnrDomainID = svnrDomainIDCfg.value(this);
        cpidDomainID = cpidDomainIDCfg.value(this);
    }

    public String getSvnrDomainID()
    {
        return svnrDomainID;
    }

    public void setSvnrDomainID(String svnrDomainID)
    {
        this.svnrDomainID = svnrDomainID;
    }

    /**
     * The getter and setter drop the doubled suffix of the field name. The value they expose is
     * the one resolved for the attribute defaultTimeRangeInMonths.
     */
    public int getDefaultTimeRangeInMonths()
    {
        return defaultTimeRangeInMonthsInMonths;
    }

    public void setDefaultTimeRangeInMonths(int defaultTimeRangeInMonthsInMonths)
    {
        this.defaultTimeRangeInMonthsInMonths = defaultTimeRangeInMonthsInMonths;
    }

    public String getCpidDomainID()
    {
        return cpidDomainID;
    }

    public void setCpidDomainID(String cpidDomainID)
    {
        this.cpidDomainID = cpidDomainID;
    }

    static
    {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_TRANSAKTIONSLOG_NOEBIS.getName(), TransaktionslogNoebisModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");

        svnrDomainIDCfg = new AttrCfgStr("svnrDomainID", TransaktionslogNoebisModuleConfig.class, COB_ONLY, null, true, "The domain id of the domain which is a SVNR.");
        cpidDomainIDCfg = new AttrCfgStr("cpidDomainID", TransaktionslogNoebisModuleConfig.class, COB_ONLY, null, true, "The domain id of the domain which is a SVNR.");
        // Configuration has to use the attribute key defaultTimeRangeInMonths, not the field's
        // name. An int default of 6 is set on the field itself rather than passed here.
        defaultTimeRangeInMonthsInMonthsCfg = new AttrCfgInt("defaultTimeRangeInMonths", TransaktionslogNoebisModuleConfig.class, COB_ONLY, null, true, "The default allowed timerange in months.");
    }
}
