/*
 * Serves the client's user management remoting interface from a servlet by echoing data back from
 * the request instead of querying any store.
 */
package com.lanbelor.ehr.base.plugin.user.gwt.remoting.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.plugin.user.data.UserMultiRsp;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.base.plugin.user.gwt.remoting.client.EhrRS_UserManagement;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 *
 * EHRServer side of RemoteServiceServlet
 *
 */
public class EhrRS_UserManagementMockImpl
        extends RemoteServiceServlet
        implements EhrRS_UserManagement {

    /**
     * serialVersionUID Definition
     */
    private static final long serialVersionUID = -1218767224485035824L;

    /**
     * No organization is looked up; the result is always a one-element array holding the request's
     * user, even when that user is null.
     */
    @Override
    public UserMultiRsp getUsersRelatedToOrganization(UserRq request) throws EhrException {
        UserMultiRsp userMultiresponse = new UserMultiRsp();
        SpiritUserClientDto[] array = new SpiritUserClientDto[1];
        array[0] = request.getUser();
        userMultiresponse.setUsers(array);
        return userMultiresponse;
    }

    /**
     * The uid is never read; the response just carries back whatever user object came in with the
     * request.
     */
    @Override
    public SpiritUserResponse getUserForUID(UserRq request) throws EhrException {
        SpiritUserResponse userResponse = new SpiritUserResponse();
        userResponse.setUser(request.getUser());
        return userResponse;
    }

    @Override
    public void setClientLanguage(UserRq request) throws EhrException {
    }
}
