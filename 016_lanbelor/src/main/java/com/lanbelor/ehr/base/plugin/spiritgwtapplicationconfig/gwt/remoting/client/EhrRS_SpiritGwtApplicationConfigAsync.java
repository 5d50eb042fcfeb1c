/*
 * Client-side async counterpart of EhrRS_SpiritGwtApplicationConfig: each method mirrors a
 * synchronous one by name and request type, returns void, and hands the response or error to the
 * AsyncCallback. GWT.create on the synchronous interface yields an implementation of this
 * interface, which is how Util.getInstance obtains it.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRsp;

public interface EhrRS_SpiritGwtApplicationConfigAsync {

	public void getSpiritGwtApplicationInitConfig(GetSpiritGwtApplicationConfigRq rq,
			AsyncCallback<GetSpiritGwtApplicationConfigRsp> callback);

	public void getSpiritGwtApplicationConfig(GetSpiritGwtApplicationConfigRq rq,
			AsyncCallback<GetSpiritGwtApplicationConfigRsp> callback);

	public void writeSpiritGwtApplicationConfig(WriteSpiritGwtApplicationConfigRq rq,
			AsyncCallback<WriteSpiritGwtApplicationConfigRsp> callback);

}
