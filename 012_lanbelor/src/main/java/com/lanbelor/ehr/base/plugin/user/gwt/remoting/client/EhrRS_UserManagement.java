/*
 * Declares the synchronous GWT RPC contract for reading directory users and setting the client
 * language, served under the relative path EhrRS_UserManagement. Client code reaches it through
 * the async proxy that Util.getInstance creates once with GWT.create and then reuses, so each
 * method here needs a matching one in EhrRS_UserManagementAsync.
 */
package com.lanbelor.ehr.base.plugin.user.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.plugin.user.data.UserMultiRsp;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The service for the Ehr GUI application to read users of the directory.
 */
@RemoteServiceRelativePath("EhrRS_UserManagement")
public interface EhrRS_UserManagement extends RemoteService {

    public UserMultiRsp getUsersRelatedToOrganization(UserRq request) throws EhrException;

    public SpiritUserResponse getUserForUID(UserRq request) throws EhrException;

    public void setClientLanguage(UserRq request) throws EhrException;

    /**
     * Creates the GWT RPC proxy on first use and returns that cached proxy on every later call.
     */
    public static class Util {
        private static EhrRS_UserManagementAsync instance;

        public static EhrRS_UserManagementAsync getInstance() {
            if (instance == null) {
                // The cast relies on GWT generating the async proxy for this interface; the proxy
                // is kept in a static field for the rest of the client's life.
                instance = (EhrRS_UserManagementAsync) GWT.create(EhrRS_UserManagement.class);
            }
            return instance;
        }
    }
}
