/*
 * Mirrors EhrRS_UserManagement for asynchronous calls, with results delivered to the
 * AsyncCallback. setClientLanguage returns void, so it reports completion through
 * AsyncCallback<Void> with a null result.
 */
package com.lanbelor.ehr.base.plugin.user.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.plugin.user.data.UserMultiRsp;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;

/**
 * Async counterpart of {@link EhrRS_UserManagement}.
 */
public interface EhrRS_UserManagementAsync {

    public void getUsersRelatedToOrganization(UserRq request, AsyncCallback<UserMultiRsp> aCb);

    public void getUserForUID(UserRq request, AsyncCallback<SpiritUserResponse> aCb);

    public void setClientLanguage(UserRq request, AsyncCallback<Void> aCb);
}
