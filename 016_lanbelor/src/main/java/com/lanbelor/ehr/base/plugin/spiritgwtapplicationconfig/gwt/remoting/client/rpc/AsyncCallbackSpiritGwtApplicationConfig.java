/*
 * Adapts a GetSpiritGwtApplicationConfigRsp callback into two abstract hooks. Failures go straight
 * to onFailureConfigLoad, and on success the response's config is unwrapped and passed to
 * onSuccessConfigLoad as C.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

public abstract class AsyncCallbackSpiritGwtApplicationConfig<C extends SpiritGwtApplicationConfig>
		implements AsyncCallback<GetSpiritGwtApplicationConfigRsp> {

	@Override
	public void onFailure(Throwable caught) {
		onFailureConfigLoad(caught);
	}

	@Override
	public void onSuccess(GetSpiritGwtApplicationConfigRsp result) {
		// The cast to C is unchecked because of erasure, so a config of another subclass surfaces
		// only where the subclass uses it.
		onSuccessConfigLoad((C) result.getConfig());

	}

	public abstract void onSuccessConfigLoad(C config);

	public abstract void onFailureConfigLoad(Throwable caught);

}
