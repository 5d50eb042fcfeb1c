/*
 * Declares the synchronous GWT RPC contract for a SpiritGwtApplicationConfig: an init read, a
 * plain read and a write, each taking a request object and returning a response or throwing
 * EhrException. The server servlets implement this interface. Client code calls the matching Async
 * interface through the proxy that Util caches.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Requests go to this path relative to the GWT module base URL, so the servlet mapping must use
 * the same name.
 */
@RemoteServiceRelativePath("EhrRS_SpiritGwtApplicationConfig")
public interface EhrRS_SpiritGwtApplicationConfig extends RemoteService {

	GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationInitConfig(GetSpiritGwtApplicationConfigRq rq)
			throws EhrException;

	GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationConfig(GetSpiritGwtApplicationConfigRq rq)
			throws EhrException;

	WriteSpiritGwtApplicationConfigRsp writeSpiritGwtApplicationConfig(WriteSpiritGwtApplicationConfigRq rq)
			throws EhrException;

	static class Util {

		private static EhrRS_SpiritGwtApplicationConfigAsync instance;

		/**
		 * Creates the async proxy on the first call and returns the same instance on every later
		 * call.
		 */
		public static EhrRS_SpiritGwtApplicationConfigAsync getInstance() {
			if (instance == null) {
				instance = (EhrRS_SpiritGwtApplicationConfigAsync) GWT
						.create(EhrRS_SpiritGwtApplicationConfig.class);
			}
			return instance;
		}
	}

}
