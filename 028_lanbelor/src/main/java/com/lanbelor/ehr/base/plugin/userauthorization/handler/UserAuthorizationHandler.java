/*
 * Builds per-user permission maps from a role code system and answers access questions with them.
 * Two exec objects route the plugin's calls, with or without a connection context, to private
 * methods that both rely on createAuthorizationMap. That method reads the session user's login
 * role, picks the application name and opens the code system named after it. It then flattens the
 * chosen rule sections of that role into dotted keys mapped to booleans, plus a "default" entry.
 * The access check ANDs the requested rules against the server and shared sections, while
 * requestAuthorization returns the client and shared sections as a whole map.
 */
package com.lanbelor.ehr.base.plugin.userauthorization.handler;

import com.lanbelor.codesystem.access.CSAccess;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.access.SpiritCodeSystem;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.userauthorization.UserAuthorizationEBPCfg;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationHasUserAccessRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationHasUserAccessRsp;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRsp;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.log.obj.STLException;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAuthorizationHandler extends
		EhrBasePluginHandler<UserAuthorizationEBPCfg> {

	/**
	 * Name under which the plugin looks this handler up, and also what getHandlerName reports, so
	 * both stay in step.
	 */
	public static final String HANDLER_NAME = "UserAuthorizationHandler";
	@Override
	protected String getHandlerName() {
		return HANDLER_NAME;
	}
	
	public static final String HANDLE_HAS_USER_ACCESS = "hasUserAccess";
	/**
	 * Exec object for the access check. Both overrides forward to _hasUserAccess, the two-argument
	 * one with a null connection context, which makes createAuthorizationMap fall back to
	 * EhrApplication's application name.
	 */
	private SHandlerExecRspRq<UserAuthorizationHasUserAccessRsp, UserAuthorizationHasUserAccessRq> _hasUserAccessExec = new SHandlerExecRspRq<UserAuthorizationHasUserAccessRsp, UserAuthorizationHasUserAccessRq>(
			this,
			HANDLE_HAS_USER_ACCESS) {
		@Override
		protected UserAuthorizationHasUserAccessRsp exec(
				UserAuthorizationHasUserAccessRq rq, STLSoap t) throws Exception {
			return _hasUserAccess(rq, null, t);
		}
		@Override
		protected UserAuthorizationHasUserAccessRsp exec(
				UserAuthorizationHasUserAccessRq rq,
				EhrBasePluginConnectionContext connectionContext, STLSoap t)
				throws Exception {
			return _hasUserAccess(rq, connectionContext, t);
		}
	};
    
	public SHandlerExecRspRq<UserAuthorizationHasUserAccessRsp, UserAuthorizationHasUserAccessRq> getHasUserAccessExec() {
        return _hasUserAccessExec;
    }
	
	/**
	 * Every failure inside the try is logged and answered with false, so a caller sees a denial
	 * rather than an exception from these steps. This covers an empty rule list, a missing
	 * organisation or role, and a failed code-system lookup.
	 */
	private UserAuthorizationHasUserAccessRsp _hasUserAccess(
            UserAuthorizationHasUserAccessRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
            throws EhrException {
	    UserAuthorizationHasUserAccessRsp rsp = new UserAuthorizationHasUserAccessRsp();
	    boolean hasAccess = false;
	    try{
	        
	        // --------------------------------------------------------------
	        // Get ACCESS RULES from Request
	        // --------------------------------------------------------------
	        List<String> accessRulesFromRequest = rq.getAccessRules();
	        t.info("accessRulesFromRequest: " + accessRulesFromRequest);
	        // An absent or empty rule list is treated as an error rather than as nothing to check,
	        // so it yields false instead of a vacuous true.
	        if(accessRulesFromRequest == null||
	                accessRulesFromRequest.isEmpty()){
	            throw new EhrException(EhrExceptionCode.SECURITY, "Access rules from request are NULL or EMPTY!");   
	        }     
	        
	        
	        // --------------------------------------------------------------
	        // Get AuthorizationMap
	        // --------------------------------------------------------------
	        String SERVER_RULE_SECTION = "server";
	        String SHARED_RULE_SECTION = "shared";
	        // Only server-side and shared rules count here; when both sections define the same
	        // key, the shared value wins because it is mapped second.
	        List<String>ruleSectionsToMap = Arrays.asList(SERVER_RULE_SECTION, SHARED_RULE_SECTION);
	        HashMap<String, Boolean>authorizationMap = this.createAuthorizationMap(ruleSectionsToMap, connectionContext, t);
	        // Unboxing throws if the map has no "default" entry; the catch below then turns that
	        // into false.
	        boolean defaultAccess = authorizationMap.get("default");
	        
	        // --------------------------------------------------------------
	        // Check request access rules with accessRightsMap
	        // --------------------------------------------------------------
	        Boolean finalAccessDecision = null;
	        // The decision is the AND of all requested rules, and a rule absent from the map
	        // counts as the default. Example: rules [a, b] with map {default=false, a=true} give
	        // a=true and b=false, so access is false. With default=true the same rules would give
	        // true.
	        for(String currentAccessRule: accessRulesFromRequest){
	            t.info("Get current access rule from map: " +currentAccessRule);
	            Boolean accessRuleFromMap = authorizationMap.get(currentAccessRule);
	            t.info("Access rule from map: " +accessRuleFromMap);
	            if(accessRuleFromMap == null){
	                t.info("Access rule not found in map");
	                t.info("Setting default: " +defaultAccess);
	                accessRuleFromMap = defaultAccess;
	            }
	            // The first rule seeds the decision so the AND below starts from its value; ANDing
	            // it with itself once more leaves it unchanged.
	            if(finalAccessDecision == null){
	                t.debug("Is first access rule");
	                t.debug("Setting: " +accessRuleFromMap);
	                finalAccessDecision = accessRuleFromMap;
	            }
	            t.debug("currentAccessDecision = " +finalAccessDecision + " && " + accessRuleFromMap);
	            finalAccessDecision = finalAccessDecision && accessRuleFromMap;
	        }
	        
	        // --------------------------------------------------------------
	        // FINAL access decision
	        // --------------------------------------------------------------
	        t.debug("finalAccessDecision: " +finalAccessDecision);
	        // The rule list was checked to be non-empty, so the loop ran at least once and the
	        // Boolean is set before it is unboxed here.
	        hasAccess = finalAccessDecision;   
   
	    }
	    catch(Exception e){
	        // The exception is recorded at ERROR level on t and not rethrown; the response still
	        // carries a result.
	        t.addException(STLLevel.ERROR, new STLException(e));
	        t.warn("There was a problem. Returning 'false'");
	        hasAccess = false;
	    }
        t.info("Returning hasAccess: "+hasAccess);
	    rsp.setHasAccess(hasAccess);
	    return rsp;
	}
	
	/**
	 * Recursively flattens a role item into leaf entries. Keys are the path of item keys joined by
	 * dots, and only leaves get a value, taken from their "allowed" attribute or false when it is
	 * absent. Example: item "patient" with children "read" (allowed=true) and "write" (no
	 * attribute) adds patient.read=true and patient.write=false, but no "patient" entry. A key
	 * already in the map is overwritten.
	 */
	private void addPermission(HashMap<String, Boolean>authorizationMap, String action, CodeItem roleItem, STLSoap t){
	    t.debug("addPermission for action: " + action); 
	    if(roleItem.getChilds() == null ||
	            roleItem.getChilds().isEmpty()){
	        // Reach end
	        t.debug("Has no children"); 
	        authorizationMap.put(action, roleItem.getAttrValBool("allowed", false));
	    }
	    else{
	        t.debug("Has children"); 
	        for(CodeObject item: roleItem.getChilds()){
	            // Each child is cast to CodeItem, so a child of another CodeObject type ends the
	            // call with ClassCastException.
	            this.addPermission(authorizationMap, action + "." +item.getKey() , (CodeItem) item, t);
	        }
	    }
	}

	public static final String HANDLE_REQUEST_AUTHORIZATION = "requestAuthorization";
    /**
     * Exec object for the authorization-map request, mirroring the access-check one: both
     * overrides forward to _requestAuthorization, the shorter one with a null connection context.
     */
    private SHandlerExecRspRq<UserAuthorizationRequestAuthorizationRsp, UserAuthorizationRequestAuthorizationRq> _requestAuthorizationExec = new SHandlerExecRspRq<UserAuthorizationRequestAuthorizationRsp, UserAuthorizationRequestAuthorizationRq>(
            this,
            HANDLE_REQUEST_AUTHORIZATION) {
        @Override
        protected UserAuthorizationRequestAuthorizationRsp exec(
                UserAuthorizationRequestAuthorizationRq rq, STLSoap t) throws Exception {
            return _requestAuthorization(rq, null, t);
        }
        @Override
        protected UserAuthorizationRequestAuthorizationRsp exec(
                UserAuthorizationRequestAuthorizationRq rq,
                EhrBasePluginConnectionContext connectionContext, STLSoap t)
                throws Exception {
            return _requestAuthorization(rq, connectionContext, t);
        }
    };
    
    public SHandlerExecRspRq<UserAuthorizationRequestAuthorizationRsp, UserAuthorizationRequestAuthorizationRq> getRequestAuthorizationExec() {
        return _requestAuthorizationExec;
    }
    
    /**
     * Returns the client-facing map built from the client and shared sections, with shared
     * overriding client on equal keys. On failure the error is logged and the response goes back
     * without a map, so callers must expect one that was never set.
     */
    private UserAuthorizationRequestAuthorizationRsp _requestAuthorization(
            UserAuthorizationRequestAuthorizationRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t)
            throws EhrException {
        
        UserAuthorizationRequestAuthorizationRsp rsp = new UserAuthorizationRequestAuthorizationRsp();
        try{
            // --------------------------------------------------------------
            // Get AuthorizationMap
            // --------------------------------------------------------------
            String CLIENT_RULE_SECTION = "client";
            String SHARED_RULE_SECTION = "shared";
            List<String>ruleSectionsToMap = Arrays.asList(CLIENT_RULE_SECTION, SHARED_RULE_SECTION);
            HashMap<String, Boolean>authorizationMap = this.createAuthorizationMap(ruleSectionsToMap, connectionContext, t);
            // The map includes the "default" entry alongside the flattened rules, so the receiver
            // can apply the same fallback for rules it does not find.
            rsp.setAuthorizationMap(authorizationMap);
            
        }
        catch(Exception e){
            t.addException(STLLevel.ERROR, new STLException(e));
        }
        return rsp;
    } 
	
	/**
	 * The session user must have a non-blank organisation OID and login role, otherwise an
	 * EhrException with code SECURITY is thrown to the caller. Rule sections are processed in list
	 * order into one map, with later sections overwriting earlier keys.
	 */
	protected HashMap<String, Boolean>createAuthorizationMap(List<String> ruleSections, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception{
	    // --------------------------------------------------------------
        // Init return object
        // --------------------------------------------------------------
        HashMap<String, Boolean>authorizationMap = new HashMap<String, Boolean>(0);
        // With null or no sections the map is returned empty, without even a "default" entry.
        if(ruleSections != null &&
           !ruleSections.isEmpty()){
            
            // --------------------------------------------------------------
            // Get user session information
            // --------------------------------------------------------------
            String orgOid = this.getSession().getUsr().getLoginOrganisationOID();
            t.info("orgOid: " +orgOid);
            if(orgOid == null||
                    orgOid.trim().isEmpty()){
                throw new EhrException(EhrExceptionCode.SECURITY, "User has no organisation id!");   
            }
            String loginRole = this.getSession().getUsr().getLoginRole();
            t.info("loginRole: " +loginRole);
            if(loginRole == null||
                    loginRole.trim().isEmpty()){
                throw new EhrException(EhrExceptionCode.SECURITY, "User has no login role!");   
            }
            
            // --------------------------------------------------------------
            // Read rolesCS
            // --------------------------------------------------------------
            boolean defaultAccess = false;
            // --------------------------------------------------------------
            // Get Organisation role CodeSystem
            // --------------------------------------------------------------
            String applicationNameFromEhrApplication = EhrApplication.getApplicationName();
            String applicationNameFromServletContext = null;
            if(connectionContext != null &&
                    connectionContext.getServletContext() != null){
                applicationNameFromServletContext = connectionContext.getServletContext().getInitParameter("applicationName");
            }
            
            
            String applicationName = null;
            // The servlet context's "applicationName" init parameter wins over EhrApplication's
            // name when it is non-empty; with neither set, applicationName stays null.
            if(applicationNameFromServletContext != null &&
                    !applicationNameFromServletContext.isEmpty()){
                applicationName = applicationNameFromServletContext;
            }
            else{
                if(applicationNameFromEhrApplication != null &&
                        !applicationNameFromEhrApplication.isEmpty()){
                    applicationName = applicationNameFromEhrApplication;
                }  
            }
            if(applicationName != null &&
                    applicationName.trim().isEmpty()){
            }
        
            // Code system name
            String codeSystemName = applicationName + "Roles";
            t.debug("Accessing codesystem: " +codeSystemName);
            // The code system name is the application name plus "Roles": application "Clinic"
            // opens "ClinicRoles", and a null name becomes "nullRoles" through string
            // concatenation.
            CSAccess<SpiritCodeSystem> csAccess = new CSAccess<SpiritCodeSystem>(codeSystemName, null);
            if(csAccess != null){
                t.debug("Codesystem found");
                // The root item is looked up under the same key as the code system name.
                CodeItem applicationRoles = csAccess.cs().getCINotNull(codeSystemName);
                t.debug("ApplicationRoles CodeItem found");
                // Get default
                defaultAccess = applicationRoles.getAttrValBool("default", true);
                t.debug("defaultAccess: " +defaultAccess);
                // A missing "default" attribute means access by default. It shares the map with
                // rule keys, so a top-level rule item keyed "default" without children would
                // replace it.
                authorizationMap.put("default", defaultAccess);
                
                // --------------------------------------------------------------
                // Process codesystem items
                // --------------------------------------------------------------
                // Login role
                t.debug("Looking for role: " +loginRole); 
                // If the login role is not in the code system, the map holds only the default
                // entry.
                CodeItem applicationRole = applicationRoles.getCI(loginRole);
                if(applicationRole != null){
                    for(String currentRuleSection: ruleSections){
                        t.debug("Current rule section to map: " +currentRuleSection); 
                        // A role without a given section simply contributes nothing from it.
                        CodeItem codeItemRuleSection = applicationRole.getCI(currentRuleSection);
                        if(codeItemRuleSection != null){
                            t.debug("Rule section CodeItem found"); 
                            List<CodeObject>roleItems = codeItemRuleSection.getChilds();
                            if(roleItems != null &&
                                    !roleItems.isEmpty()){
                                for(CodeObject item: roleItems){
                                    t.debug("Current role item: " +item.getKey()); 
                                    // Each top-level item key starts the dotted path that
                                    // addPermission extends.
                                    this.addPermission(authorizationMap, item.getKey(), (CodeItem) item, t);
                                }
                            }
                            else{
                                t.debug("Has no role items"); 
                            }
                        }
                    }
                }
            }
        }
        // Dumps every entry only when debug logging is enabled; HashMap iteration gives no
        // particular order.
        if(t.shouldLog().debug()){
            // Debug
            if(authorizationMap != null &&
                    !authorizationMap.isEmpty()){
                for(Map.Entry<String, Boolean>currentEntry: authorizationMap.entrySet()){
                    t.debug(currentEntry.getKey() + " || " + currentEntry.getValue());
                }
            }
        }
        return authorizationMap;
	}
	

}
