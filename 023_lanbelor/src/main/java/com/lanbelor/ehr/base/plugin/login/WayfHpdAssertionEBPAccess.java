/*
 * Defines the public contract for the token and logout operations. Callers reach the plug-in
 * through this interface, since the implementing class is package-private. Each operation has two
 * overloads, and only the second takes an STLSoap.
 */
package com.lanbelor.ehr.base.plugin.login;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutResponse;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Plug-in access for the WayfHpdAssertionEBP.
 * 
 */
public interface WayfHpdAssertionEBPAccess extends EhrBasePluginAccess {

	/**
	 * The implementation forwards this overload with a null STLSoap. Both overloads reach the same
	 * handler operation.
	 */
	public ApplicationCockpitTokenResponse postToken(ApplicationCockpitTokenRequest request) throws EhrException;
	public ApplicationCockpitTokenResponse postToken(ApplicationCockpitTokenRequest request, STLSoap stl) throws EhrException;
	public ApplicationCockpitLogoutResponse logout(ApplicationCockpitLogoutRequest request) throws EhrException;
	public ApplicationCockpitLogoutResponse logout(ApplicationCockpitLogoutRequest request, STLSoap stl) throws EhrException;
	

}
