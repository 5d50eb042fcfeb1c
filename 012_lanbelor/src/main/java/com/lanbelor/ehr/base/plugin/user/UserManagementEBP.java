/*
 * Gives session-bound access to user data: setting the client language, listing users related to
 * an organization, and fetching one user by uid. It uses the same plugin pattern as the other
 * management plugins. A static COBCfg is passed to the base class in the constructor. Every
 * operation looks up the UserManagementHandler by name and delegates the request to it unchanged.
 */
package com.lanbelor.ehr.base.plugin.user;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.plugin.user.data.UserMultiRsp;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.base.plugin.user.handler.UserManagementHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;

@SuppressWarnings("serial")
final class UserManagementEBP extends EhrBasePlugin<UserManagementEBPCfg> implements UserManagementEBPAccess {
    
    /**
     * All instances share this one static object, which selects UserManagementEBPCfg through a
     * class filter with the COB_ONLY resolver.
     */
    private static final COBCfg<UserManagementEBPCfg> ebpCobCfg = new COBCfg<UserManagementEBPCfg>(
            new COBIteratorFilterClass(UserManagementEBPCfg.class),
            EhrBaseService.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, UserManagementEBPCfg.class, null, false,
            "UserManagementEBPCfg");

    UserManagementEBP(EhrSessionBase session) throws Exception {
        super(session, ebpCobCfg);
    }

    @Override
    public String getPluginName() {
        return "UserManagementEBP";
    }

    @Override
    public String getPluginVendor() {
        return "Tiani-Spirit";
    }

    @Override
    public String getPluginVersion() {
        return "1.0";
    }

    /**
     * This call returns nothing, so whatever it does takes effect only inside the handler.
     */
    @Override
    public void setClientLanguage(UserRq request) throws EhrException {
        getPluginHandler().setClientLanguage(request);
    }
    
    @Override
    public UserMultiRsp getUsersRelatedToOrganization(UserRq request) throws EhrException {
        return getPluginHandler().getUsersRelatedToOrganization(request);
    }

    @Override
    public SpiritUserResponse getUserForUid(UserRq request) throws EhrException {
        return getPluginHandler().getUserForUid(request);
    }

    /**
     * The handler is fetched per call, and a ClassCastException follows if HANDLER_NAME is
     * registered to another type.
     */
    private UserManagementHandler getPluginHandler() throws EhrException {
        return (UserManagementHandler) getHandler(UserManagementHandler.HANDLER_NAME);
    }
    
}
