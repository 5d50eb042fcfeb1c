package com.lanbelor.ehr.base.plugin.authorization.access;

import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationResponse;
import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionUserImpl;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;
import com.melvitro.cldtouser.PolicyRequestClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * This tool allows a quick check of policies for a 
 * givven PolicyRequest object.
 * 
 */
public class AuthorizationTool {

  
  // the resource
  public static final String POLICY_RESOURCE_PDQ = "PatientDemographicsQuery";
  /**
   * Resource names for isAllowed; together with POLICY_ACTION they form the resource and action of
   * the policy request.
   */
  public static final String POLICY_RESOURCE_PDQR = "PatientDemographicsQueryRemote";
  public static final String POLICY_RESOURCE_XDSQ = "QueryRegistry";
  
  // the action
  public static final String POLICY_ACTION = "access";
  
  private EhrSessionBase session = null;
  private SpiritUserClientDto usr = null;
  
  /**
   * Constructor
   * 
   * @param session
   * @throws EhrException 
   */
  public AuthorizationTool(EhrSessionBase session) throws  EhrException{
    super();
    
    this.session = session;
    // The session user must be a SamlAssertionUserImpl, otherwise construction fails with
    // ClassCastException. The user is captured once, so later changes to the session user are not
    // seen.
    this.usr = ((SamlAssertionUserImpl) (Object) session.getUsr()).getUser();
  }
  
  /**
   * Get the authorization plugin
   * 
   * @return SpiritAuthorizationPluginAccess
   * @throws EhrException
   */
  private SpiritAuthorizationPluginAccess _authorizationPlugin() throws EhrException {
    // Looked up on every call by a literal that must equal
    // SpiritAuthorizationPluginCreator.PLUGIN_NAME.
    return (SpiritAuthorizationPluginAccess) session.getPluginAccess("SpiritAuthorizationPlugin");
  }
  
  /**
   * Test if the user is allowed to access a resource
   * with the given action.
   * 
   * @param resource
   * @param action
   * 
   * @param stl
   * 
   * @return boolean
   * @throws EhrException
   */
  public boolean isAllowed(String resource, String action, STLSoap stl) throws EhrException {
    
    // Create authorization request
    PolicyRequestClientDto policyRequest = new PolicyRequestClientDto();
    policyRequest.setResource(resource);
    policyRequest.setAction(action);
   

    // Login application and role come from the user captured in the constructor, not from the
    // caller.
    SpiritAuthorizationRequest authRq = new SpiritAuthorizationRequest(usr, usr.getLoginApplication(), usr.getLoginRole(), policyRequest);
    // stl must not be null; the request is logged before the check is made.
    stl.debug(authRq);
    
    // test for authorization
    SpiritAuthorizationResponse authRsp = _authorizationPlugin().hasAccessTo(authRq, stl);
    // A null response from the plugin throws NullPointerException here.
    return authRsp.isAllowed();
  }
  
}
