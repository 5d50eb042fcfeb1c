/*
 * A session-bound plug-in that serves token and logout requests by forwarding them to a handler
 * and casting the handler's result to the matching response type. The constructor passes the
 * session and a shared configuration descriptor to the base class. Each operation looks up the
 * handler again on every call, takes its postToken or logout operation and runs execBase with the
 * request. The one-argument overloads pass null in place of an STLSoap.
 */
package com.lanbelor.ehr.base.plugin.login;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutResponse;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenResponse;
import com.lanbelor.ehr.base.plugin.login.handler.WayfHpdAssertionHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Plug-in delegating token and logout requests to the WayfHpdAssertionHandler.
 * 
 */
final class WayfHpdAssertionEBP extends EhrBasePlugin<WayfHpdAssertionEBPCfg> implements WayfHpdAssertionEBPAccess  {
   
   /**
    * The descriptor selects the configuration object by its class, WayfHpdAssertionEBPCfg. Because
    * it is static, every plug-in instance shares it.
    */
   private static final COBCfg<WayfHpdAssertionEBPCfg> ebpCobCfg = new COBCfg<WayfHpdAssertionEBPCfg>( new COBIteratorFilterClass<WayfHpdAssertionEBPCfg>(WayfHpdAssertionEBPCfg.class), EhrBaseService.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WayfHpdAssertionEBPCfg.class, null, false, "WayfHpdAssertionEBPCfg");
   
	WayfHpdAssertionEBP(EhrSessionBase session) throws Exception {
		super(session, ebpCobCfg);
	}

   /** The name of the plug-in. */
   @Override
   public String getPluginName(){
     // Returns the same name under which the configuration class registers its class definition,
     // so the two stay in step.
     return  WayfHpdAssertionEBPCreator.PLUGIN_NAME;
   }

   
   /* (non-Javadoc)
	 * @see com.lanbelor.ehr.base.plugin.EhrBasePlugin#getPluginVendor()
	 */
	@Override
	public String getPluginVendor() {
		return "Example Vendor";
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.ehr.base.plugin.EhrBasePlugin#getPluginVersion()
	 */
	@Override
	public String getPluginVersion() {
		return "1.0";
	}

   /**
    * Returns the plug-in's request handler.
    * 
    * @return the WayfHpdAssertionHandler
    */
   private WayfHpdAssertionHandler getPluginHandler( ) throws EhrException { 
   	// The cast holds only if the handler registered under HANDLER_NAME is a
   	// WayfHpdAssertionHandler. Any other type throws ClassCastException here, before any request
   	// is sent.
   	return (WayfHpdAssertionHandler) getHandler(WayfHpdAssertionHandler.HANDLER_NAME);
   }

	@Override
	public ApplicationCockpitTokenResponse postToken(ApplicationCockpitTokenRequest request) throws EhrException {
		// Passes null for the STLSoap argument. The result is cast to
		// ApplicationCockpitTokenResponse, so the handler's postToken operation must return that
		// type.
		return (ApplicationCockpitTokenResponse) getPluginHandler().postToken().execBase(request, null);
	}

	@Override
	public ApplicationCockpitTokenResponse postToken(ApplicationCockpitTokenRequest request, STLSoap stl) throws EhrException {
		// Same path as the one-argument overload, but it passes the caller's STLSoap through
		// unchanged.
		return (ApplicationCockpitTokenResponse) getPluginHandler().postToken().execBase(request, stl);
	}

	@Override
	public ApplicationCockpitLogoutResponse logout(ApplicationCockpitLogoutRequest request) throws EhrException {
		// Passes null for the STLSoap argument. The cast requires the logout operation to return
		// an ApplicationCockpitLogoutResponse.
		return (ApplicationCockpitLogoutResponse) getPluginHandler().logout().execBase(request, null);
	}

	@Override
	public ApplicationCockpitLogoutResponse logout(ApplicationCockpitLogoutRequest request, STLSoap stl) throws EhrException {
		return (ApplicationCockpitLogoutResponse) getPluginHandler().logout().execBase(request, stl);
	}

}
