/*
 * Exposes user lookup, creation, update and password operations as a session-bound plugin that
 * holds no logic of its own. Each public operation fetches the KeycloakManagementHandler
 * registered under its handler name and passes the request and STLSoap object straight through. It
 * returns the handler's response or lets its EhrException propagate. Configuration comes from one
 * static COBCfg shared by all instances and handed to the base class at construction.
 */
package com.lanbelor.ehr.base.plugin.user;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserRequest;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserResponse;
import com.lanbelor.ehr.base.plugin.user.handler.KeycloakManagementHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

@SuppressWarnings("serial")
final class KeycloakManagementEBP extends EhrBasePlugin<KeycloakManagementEBPCfg> implements KeycloakManagementEBPAccess {
    
    /**
     * One instance serves every plugin object; it resolves KeycloakManagementEBPCfg objects
     * filtered by that class under EhrBaseService with the COB_ONLY resolver.
     */
    private static final COBCfg<KeycloakManagementEBPCfg> ebpCobCfg = new COBCfg<KeycloakManagementEBPCfg>(
            new COBIteratorFilterClass(KeycloakManagementEBPCfg.class),
            EhrBaseService.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, KeycloakManagementEBPCfg.class, null, false,
            "KeycloakManagementEBPCfg");
    
    KeycloakManagementEBP(EhrSessionBase session) throws Exception {
        super(session, ebpCobCfg);
    }

    @Override
    public String getPluginName() {
        return "KeycloakManagementEBP";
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
     * The handler is looked up again on every call, not cached, so each operation uses whatever
     * getHandler currently returns for HANDLER_NAME. The cast throws ClassCastException if that
     * name maps to another type.
     */
    private KeycloakManagementHandler getPluginHandler() throws EhrException {
        return (KeycloakManagementHandler) getHandler(KeycloakManagementHandler.HANDLER_NAME);
    }

    /**
     * The six getUserFor methods differ only in which handler method they select, so the caller
     * picks the lookup key by picking the method.
     */
    @Override
    public KeycloakUserResponse getUserForUniqueIdentifier(KeycloakUserRequest request, STLSoap soap)
            throws EhrException {
        return getPluginHandler().getUserForUniqueIdentifier(request, soap);
    }

    @Override
    public KeycloakUserResponse getUserForUid(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getPluginHandler().getUserForUid(request, soap);
    }

    @Override
    public KeycloakUserResponse getUserForKvnrBirthdate(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getPluginHandler().getUserForKvnrBirthdate(request, soap);
    }
    
    @Override
    public KeycloakUserResponse getUserForEMail(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getPluginHandler().getUserForEMail(request, soap);
    }

    @Override
    public KeycloakUserResponse getUserForPhone(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getPluginHandler().getUserForPhone(request, soap);
    }

    @Override
    public KeycloakUserResponse getUserForIdentification(KeycloakUserRequest request, STLSoap soap)
            throws EhrException {
        return getPluginHandler().getUserForIdentification(request, soap);
    }

    @Override
    public KeycloakUserResponse addUser(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getPluginHandler().addUser(request, soap);
    }

    @Override
    public KeycloakUserResponse updateUser(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getPluginHandler().updateUser(request, soap);
    }

    @Override
    public KeycloakUserResponse updatePassword(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getPluginHandler().updatePassword(request, soap);
    }

    /**
     * This is the only operation without a request, so the handler has just the soap object to
     * work from.
     */
    @Override
    public KeycloakUserResponse getLoggedInUser(STLSoap soap) throws EhrException {
        return getPluginHandler().getLoggedInUser(soap);
    }

    /**
     * The interface name ends in OfLoggedInUser while the handler method ends in ForLoggedInUser,
     * so a search for one name will not find the other.
     */
    @Override
    public KeycloakUserResponse updatePasswordOfLoggedInUser(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getPluginHandler().updatePasswordForLoggedInUser(request, soap);
    }
}
