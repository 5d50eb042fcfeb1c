package com.lanbelor.ehr.base.plugin.userauthorization;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationHasUserAccessRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationHasUserAccessRsp;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRsp;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Access to the user authorization plugin ("UserAuthorizationEBP"): the session user's
 * permissions from the code system {@code <applicationName>Roles}.
 */
public interface UserAuthorizationEBPAccess extends EhrBasePluginAccess {

    /**
     * Whether the user has all rules of the request (server and shared rules).
     */
    UserAuthorizationHasUserAccessRsp hasUserAccess(UserAuthorizationHasUserAccessRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException;

    /**
     * The user's client and shared rules.
     */
    UserAuthorizationRequestAuthorizationRsp requestAuthorization(UserAuthorizationRequestAuthorizationRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException;
}
