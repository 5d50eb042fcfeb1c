package com.lanbelor.ehr.base.plugin.user;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.plugin.user.data.UserMultiRsp;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Access to the user management plugin ("UserManagementEBP"): users of the directory.
 */
public interface UserManagementEBPAccess extends EhrBasePluginAccess {

    /**
     * Sets the language of the session user to the request's language.
     */
    void setClientLanguage(UserRq request) throws EhrException;

    /**
     * The users of the organisation of the request's user (its login organisation).
     */
    UserMultiRsp getUsersRelatedToOrganization(UserRq request) throws EhrException;

    /**
     * The user with the first uid of the request's user.
     */
    SpiritUserResponse getUserForUid(UserRq request) throws EhrException;
}
