/*
 * GWT RPC service interface that returns the logged-in user's permission response. Client code
 * reaches it through the proxy cached in Util, and calls go to the relative path named in the
 * annotation. The client side makes the actual calls through the async interface.
 */
package com.lanbelor.ehr.base.plugin.userauthorization.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The service for the Ehr GUI application to get the permissions of the logged-in user.
 */
@RemoteServiceRelativePath("EhrRS_UserAuthorization")
public interface EhrRS_UserAuthorization extends RemoteService {

    /**
     * Failures arrive as EhrException here, and through the callback's onFailure on the async
     * side.
     */
    public UserAuthorizationRequestAuthorizationRsp requestAuthorization(UserAuthorizationRequestAuthorizationRq rq) throws EhrException;

    /**
     * Creates the GWT RPC proxy on first use and returns that cached proxy on every later call.
     */
    public static class Util {
        private static EhrRS_UserAuthorizationAsync instance;

        public static EhrRS_UserAuthorizationAsync getInstance() {
            if (instance == null) {
                // GWT.create returns the generated proxy, which implements the async interface;
                // the cast is needed because it is declared as Object.
                instance = (EhrRS_UserAuthorizationAsync) GWT.create(EhrRS_UserAuthorization.class);
            }
            return instance;
        }
    }
}
