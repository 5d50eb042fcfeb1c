/*
 * Asynchronous twin used by GWT client code. It takes the same method name and request, but the
 * response goes to the callback instead of being returned.
 */
package com.lanbelor.ehr.base.plugin.userauthorization.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRsp;

/**
 * Async counterpart of {@link EhrRS_UserAuthorization}.
 */
public interface EhrRS_UserAuthorizationAsync {

    public void requestAuthorization(UserAuthorizationRequestAuthorizationRq rq, AsyncCallback<UserAuthorizationRequestAuthorizationRsp> aCb);
}
