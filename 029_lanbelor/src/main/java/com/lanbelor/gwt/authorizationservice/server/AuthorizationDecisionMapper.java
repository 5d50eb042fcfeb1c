package com.lanbelor.gwt.authorizationservice.server;

import com.lanbelor.gwt.authorizations.client.SpiritGwtApplication;
import com.lanbelor.gwt.authorizationservice.authorizationdecisions.SpiritAdminCentreAuthorizationDecisions;
import com.lanbelor.gwt.authorizationservice.authorizationdecisions.SpiritFormsAuthorizationDecisions;
import com.lanbelor.gwt.authorizationservice.authorizationdecisions.SpiritGwtApplicationAuthorizationDecisions;
import com.lanbelor.gwt.authorizationservice.authorizationdecisions.SpiritHealthPortalAuthorizationDecisions;
import com.lanbelor.gwt.authorizationservice.authorizationdecisions.SpiritPatientPortalAuthorizationDecisions;
import com.lanbelor.gwt.authorizationservice.authorizationdecisions.SpiritTransaktionslogNoebisAuthorizationDecisions;

import java.util.HashMap;

/**
 * Class used to map the authorization decisions to the requested ehr application
 *
 */
public class AuthorizationDecisionMapper {

	/**
	 * Map for authorization decisions for the individual applications
	 */
	private static HashMap<String, SpiritGwtApplicationAuthorizationDecisions> authorizationDecisionsMap;
	
	static {
		// Filled once when the class loads and only read afterwards. The keys are enum constant
		// names, so a lookup must use the exact name() of a SpiritGwtApplication constant.
		authorizationDecisionsMap = new HashMap<String, SpiritGwtApplicationAuthorizationDecisions>();

		// add application ACLs to map
		authorizationDecisionsMap.put(SpiritGwtApplication.SpiritAdminCentre.name(), new SpiritAdminCentreAuthorizationDecisions());
		authorizationDecisionsMap.put(SpiritGwtApplication.SpiritHealthPortal.name(), new SpiritHealthPortalAuthorizationDecisions());
		authorizationDecisionsMap.put(SpiritGwtApplication.SpiritPatientPortal.name(), new SpiritPatientPortalAuthorizationDecisions());
		authorizationDecisionsMap.put(SpiritGwtApplication.SpiritTransaktionslogNoebis.name(), new SpiritTransaktionslogNoebisAuthorizationDecisions());
		authorizationDecisionsMap.put(SpiritGwtApplication.SpiritForms.name(), new SpiritFormsAuthorizationDecisions());
	}
	
	
	/**
	 * All access goes through the static members, so no instance is ever created.
	 */
	private AuthorizationDecisionMapper() {
	}
		
	
	/**
	 * Returns the authorization decisions for a specific application
	 * @param ehrApplicationName name of the application
	 * 
	 * @return Authorization decisions of the specific application
	 */
	static SpiritGwtApplicationAuthorizationDecisions getAuthorizationDecisions(String ehrApplicationName){
		// Returns null for any name not registered in the static block, including a null name,
		// because HashMap.get finds no mapping for it.
		return authorizationDecisionsMap.get(ehrApplicationName);
	}
}
