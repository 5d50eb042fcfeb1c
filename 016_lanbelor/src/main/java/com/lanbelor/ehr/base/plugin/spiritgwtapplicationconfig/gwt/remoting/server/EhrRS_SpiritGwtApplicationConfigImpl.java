/*
 * Serves the RPC interface on the server by forwarding each call to the plugin that the current
 * EHR session registers under the key SpiritGwtApplicationConfigEBP. Every method looks the plugin
 * up afresh, then passes along the client's request, a newly created base plugin connection
 * context and a null third argument. It returns the plugin's response unchanged. An EhrException
 * from the lookup or the plugin propagates to the caller.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.server;

import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.SpiritGwtApplicationConfigEBPAccess;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.client.EhrRS_SpiritGwtApplicationConfig;
import com.lanbelor.ehr.gwt.remoting.server.SpiritRemoteServiceServlet;
import com.lanbelor.ehr.shared.exception.EhrException;

public class EhrRS_SpiritGwtApplicationConfigImpl extends SpiritRemoteServiceServlet
		implements EhrRS_SpiritGwtApplicationConfig {

	private static final long serialVersionUID = 7274508144307393617L;

	private SpiritGwtApplicationConfigEBPAccess getSpiritGwtApplicationConfigEBP() throws EhrException {
		// The cast throws ClassCastException if the session holds a plugin of another type under
		// this key.
		return (SpiritGwtApplicationConfigEBPAccess) getEhrSession().getPluginAccess("SpiritGwtApplicationConfigEBP");
	}

	@Override
	public GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationInitConfig(GetSpiritGwtApplicationConfigRq rq)
			throws EhrException {
		// A new connection context is created for each call, so no context is shared between
		// requests.
		return getSpiritGwtApplicationConfigEBP().getSpiritGwtApplicationInitConfig(rq, createEhrBasePluginConnectionContext(), null);
	}

	@Override
	public GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationConfig(GetSpiritGwtApplicationConfigRq rq)
			throws EhrException {
		return getSpiritGwtApplicationConfigEBP().getSpiritGwtApplicationConfig(rq, createEhrBasePluginConnectionContext(), null);
	}

	@Override
	public WriteSpiritGwtApplicationConfigRsp writeSpiritGwtApplicationConfig(WriteSpiritGwtApplicationConfigRq rq)
			throws EhrException {
		return getSpiritGwtApplicationConfigEBP().writeSpiritGwtApplicationConfig(rq, createEhrBasePluginConnectionContext(), null);
	}

}
