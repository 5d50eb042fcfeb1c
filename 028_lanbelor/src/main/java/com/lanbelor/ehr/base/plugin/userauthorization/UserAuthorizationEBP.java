/*
 * Connects the user-authorization plugin to the EHR session. The constructor hands the base class
 * a configuration loaded from code-object values, then registers a servlet executer for one action
 * name on the session. The two public access methods do no work themselves. Each looks up the
 * handler registered under UserAuthorizationHandler.HANDLER_NAME, calls execBase on the matching
 * exec object and casts the generic result back to the typed response, so the authorization logic
 * lives in the handler.
 */
package com.lanbelor.ehr.base.plugin.userauthorization;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationHasUserAccessRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationHasUserAccessRsp;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRsp;
import com.lanbelor.ehr.base.plugin.userauthorization.handler.UserAuthorizationHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

final class UserAuthorizationEBP extends EhrBasePlugin<UserAuthorizationEBPCfg>
    implements UserAuthorizationEBPAccess  {

    // Loading values from cobvalues
    private static final COBCfg<UserAuthorizationEBPCfg> ebpCobCfg = new COBCfg<UserAuthorizationEBPCfg>(new COBIteratorFilterClass(UserAuthorizationEBPCfg.class),
                                                                                                        EhrBaseService.class,
                                                                                                        COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                                                                                                        UserAuthorizationEBPCfg.class,
                                                                                                        null,
                                                                                                        false,
                                                                                                        "UserAuthorizationEBPCfg");
    
    public String getPluginName() {
        return "UserAuthorizationEBP";
    }
    
    public String getPluginVendor() {
        return "Example Vendor";
    }
    
    public String getPluginVersion() {
        return "1.0";
    }

    /**
     * The base constructor runs first with the shared static configuration, so the servlet
     * executer is registered only after the plugin's own setup; each new instance registers again
     * on the session it is given.
     */
    UserAuthorizationEBP(EhrSessionBase session) throws Exception {
        super(session, ebpCobCfg);
        _registerActions(session);  
    }
    
    
    /**
     * The cast assumes the handler found under this name is a UserAuthorizationHandler; any other
     * type stored there fails with ClassCastException.
     */
    private UserAuthorizationHandler getUserAuthorizationHandler() throws EhrException{
        return (UserAuthorizationHandler) getHandler(UserAuthorizationHandler.HANDLER_NAME);
    }

    @Override
    public UserAuthorizationHasUserAccessRsp hasUserAccess(UserAuthorizationHasUserAccessRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        // Delegates to the handler's access-check exec object, whose check turns its own errors
        // into a false result instead of throwing.
        return (UserAuthorizationHasUserAccessRsp) getUserAuthorizationHandler().getHasUserAccessExec().execBase(rq, connectionContext, t);
    }
    
    @Override
    public UserAuthorizationRequestAuthorizationRsp requestAuthorization(UserAuthorizationRequestAuthorizationRq rq,
            EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
        // Returns the response built by the handler; if building the authorization map fails
        // there, the response comes back without a map set.
        return (UserAuthorizationRequestAuthorizationRsp) getUserAuthorizationHandler().getRequestAuthorizationExec().execBase(rq, connectionContext, t);
    }

    private void _registerActions(EhrSessionBase session) throws EhrException {
        session.addServletExecuter(UserAuthorizationEBPServletExecuter.ACTION, new UserAuthorizationEBPServletExecuter());
    }
}
