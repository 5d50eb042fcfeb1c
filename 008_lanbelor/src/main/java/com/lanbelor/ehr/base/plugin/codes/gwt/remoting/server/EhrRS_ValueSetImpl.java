/*
 * Server side of the value set service: each RPC call looks up the code service plugin in the
 * current EHR session and forwards the request to it, together with a newly created plugin
 * connection context.
 */
package com.lanbelor.ehr.base.plugin.codes.gwt.remoting.server;

import com.lanbelor.ehr.base.plugin.codes.ValueSetAccess;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.gwt.remoting.client.EhrRS_ValueSet;
import com.lanbelor.ehr.gwt.remoting.server.SpiritRemoteServiceServlet;
import com.lanbelor.ehr.shared.exception.EhrException;

public class EhrRS_ValueSetImpl extends SpiritRemoteServiceServlet implements EhrRS_ValueSet {

    private static final long serialVersionUID = 8263539681615419711L;

    /**
     * The plugin is looked up by the name CodeServiceEBP on every call. The cast throws
     * ClassCastException if the registered plugin does not implement ValueSetAccess.
     */
    private ValueSetAccess getVSPlugin() throws EhrException {
        return (ValueSetAccess) getEhrSession().getPluginAccess("CodeServiceEBP");
    }

    @Override
    public SchemeSetRsp getSchemeSet(SchemeSetRq request) throws EhrException {
        return getVSPlugin().getSchemeSet(request, createEhrBasePluginConnectionContext(), null);
    }

    @Override
    public CodeSetRsp getCodeSet(CodeSetRq request) throws EhrException {
        return getVSPlugin().getCodeSet(request, createEhrBasePluginConnectionContext(), null);
    }
}
