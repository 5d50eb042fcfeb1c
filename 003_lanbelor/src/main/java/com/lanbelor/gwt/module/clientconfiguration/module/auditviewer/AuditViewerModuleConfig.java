/*
 * Configures the audit viewer module and registers the class under that module's resource name.
 * Four static descriptors name its settings: an endpoint URL, two WSE endpoint objects for the
 * syslog and FHIR audit views, and a default number of days back for the start date. afterInitCS,
 * which is excluded from GWT client compilation, resolves these settings into fields that the
 * getters expose.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.auditviewer;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class AuditViewerModuleConfig extends SpiritGwtApplicationModuleConfig{

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_AUDIT_VIEWER.getName(), AuditViewerModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
    }

    private static final long serialVersionUID = -2315895988459247164L;


    @GwtIncompatible
    private static final AttrCfgStr endpointUrlCfg = new AttrCfgStr("endpointUrl", AuditViewerModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false,  "The endpoint for the AuditViewer.");
    /**
     * Both endpoint descriptors pick a child by indexed name rather than by class, resolve it to a
     * WSE object, and have a null default.
     */
    private static final COBCfg<WSE> syslogAuditViewerEndpointCfg = new COBCfg<WSE>(new COBIteratorFilterIndexed("syslogAuditViewerEndpoint"), AuditViewerModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WSE.class, null, false, "The default endpoint of the syslog audit viewer (First Audit Viewer Tab [Syslog ATNA]).");
    private static final COBCfg<WSE> fhirAuditViewerEndpointCfg = new COBCfg<WSE>(new COBIteratorFilterIndexed("fhirAuditViewerEndpoint"), AuditViewerModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WSE.class, null, false, "The default endpoint of the fhir audit viewer (Second Audit Viewer Tab [Syslog ATNA]).");
    /**
     * The default of 1 matches the initial value of the dateFromPastInDays field below. This
     * descriptor is also kept out of client compilation.
     */
    @GwtIncompatible
    private static final AttrCfgInt dateFromPastInDaysCfg = new AttrCfgInt("dateFromPastInDays", AuditViewerModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 1, false, "The default DateFrom past in days");

    /**
     * Until afterInitCS runs, the getters return null for the three endpoint fields and 1 for the
     * day count.
     */
    protected String endpointUrl = null;
    protected WSE syslogAuditViewerEndpoint = null;
    protected WSE fhirAuditViewerEndpoint = null;
    protected int dateFromPastInDays = 1;

    public static void init(){
        /* needed for the static block */
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();

        // The fields are filled in declaration order after the inherited initialization. If a read
        // throws, the fields after it keep their initial values.
        endpointUrl = endpointUrlCfg.value(this);
        syslogAuditViewerEndpoint = syslogAuditViewerEndpointCfg.value(this);
        fhirAuditViewerEndpoint = fhirAuditViewerEndpointCfg.value(this);
        dateFromPastInDays = dateFromPastInDaysCfg.value(this);
    }

    public String getEndpointUrl(){
        return endpointUrl;
    }

    public WSE getSyslogAuditViewerEndpoint() {
        return syslogAuditViewerEndpoint;
    }

    public WSE getFhirAuditViewerEndpoint() {
        return fhirAuditViewerEndpoint;
    }

    public int getDateFromPastInDays() {
        return dateFromPastInDays;
    }
}
