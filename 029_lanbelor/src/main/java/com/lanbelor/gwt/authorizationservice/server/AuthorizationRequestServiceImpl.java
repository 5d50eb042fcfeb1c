package com.lanbelor.gwt.authorizationservice.server;

import com.lanbelor.codesystem.access.CSAccess;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.access.SpiritCodeSystem;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.gwt.authorization.client.Authorization;
import com.lanbelor.gwt.authorization.client.rpc.AuthorizationRequestService;
import com.lanbelor.gwt.rpc.server.VerboseRemoteServiceServlet;

import java.util.List;

/**
 * <p>
 * AuthorizationRequestServiceImpl uses Role from EhrSession to replicate them
 * as Permissions in Authorization instance and send to client.
 * </p>
 */
public class AuthorizationRequestServiceImpl extends VerboseRemoteServiceServlet implements AuthorizationRequestService {

	private static final long serialVersionUID = 2617943574949928984L;

	/**
	 * {@inheritDoc}
	 */
	public Authorization requestAuthorization() throws Exception {
		Authorization map = new Authorization();

		try {
			/**
			 * 1. get roles from SessionObject 
			 * 2. create Permission Map 
			 * 3. return Authorization
			 */
			map = doIt();

		} 
		catch (Exception e) {
			// The stack trace is printed here, and the same exception is then rethrown, so the
			// servlet's own error handling still receives it.
			e.printStackTrace();
			throw e;
		}

		return map;
	}

	/**
	 * do Authorizationrequest from the application's roles code system
	 * 
	 * @return Authorization with function name keys & boolean permissions
	 * @throws CodeSystemException
	 */
	private Authorization doIt() throws CodeSystemException {
		
		// Application name is either fetched from the servlet context or EhrApplication
		// Servlet context is preferred

		Authorization authorizationMap = new Authorization();
		
		// Lookup application name in EhrApplication and servlet context
		String applicationNameFromEhrApplication = EhrApplication.getApplicationName();
		String applicationNameFromServletContext = null;
		
		// The servlet context may be absent, so it is checked before the init parameter is read.
		if (getServletContext() != null) {
			applicationNameFromServletContext = getServletContext().getInitParameter("applicationName");
		}
		
		String applicationName = null;
		
		// The servlet context parameter takes priority. An empty string from either source is
		// treated the same as no value.
		if (applicationNameFromServletContext != null && !applicationNameFromServletContext.isEmpty()) {
			// Priority is on application name given by the Servletcontext
			applicationName = applicationNameFromServletContext;
		}
		else if (applicationNameFromEhrApplication != null && !applicationNameFromEhrApplication.isEmpty()) {
			// If neither source gives a name, applicationName stays null, and the code system name
			// below becomes "nullRoles".
			applicationName = applicationNameFromEhrApplication;
		}

		// Create CodeSystem name to lookup, using application name which is e.g: "AdminCentre"
		String codeSystemName = applicationName + "Roles";
		
		@SuppressWarnings("unchecked")
		CSAccess<SpiritCodeSystem> csAccess = new CSAccess<SpiritCodeSystem>(codeSystemName, null);
		
		if (csAccess != null) {
			CodeItem applicationRoles = csAccess.cs().getCI(codeSystemName);
			
			if (applicationRoles != null) {
				// Any casing of "true" allows by default, and any other non-empty value denies. A
				// missing or empty attribute leaves the Authorization default unchanged.
				String def = applicationRoles.getAttrVal("default");
				if (def != null && !def.isEmpty()) {
					// Allow/deny byDefault
					authorizationMap.setDefault(new Boolean(def.equalsIgnoreCase("true")));
				}

				List<CodeObject> roleItems;	

				// Get applicationRole
				CodeItem applicationRole = applicationRoles.getCI(getSession().getUsr().getLoginRole());
				if(applicationRole != null) {
					roleItems = applicationRole.getChilds();
					// A single child is treated as a wrapper around the whole application, so its
					// children become the top-level actions instead.
					if (roleItems.size() == 1) // one role for whole application - reduce to childs
					{
						roleItems = roleItems.get(0).getChilds();
					}

					for (CodeObject item : roleItems) {
						// Every child is cast to CodeItem, so a role tree must contain only code
						// items.
						addPermission(authorizationMap, item.getKey(), (CodeItem) item);
					}
				}
								
			}

		}

		return authorizationMap;
	}

	/**
	 * Recursively adds all leaf-permissions of {@link CodeItem} to
	 * {@link Authorization}.
	 * 
	 * Prerequisite CodeItem must be valid and attribute "allowed" must have a
	 * valid value.
	 * 
	 * @param authorizationMap
	 * @param action
	 * @param roleItem
	 */
	private void addPermission(Authorization authorizationMap, String action, CodeItem roleItem) {
		// Keys are built as dotted paths, so item "patient" with child "edit" produces the key
		// "patient.edit". Only leaves get an entry.
		if (roleItem.getChilds() != null && !roleItem.getChilds().isEmpty()) {
			for (CodeObject item : roleItem.getChilds()) {
				addPermission(authorizationMap, action + "." + item.getKey(), (CodeItem) item);
			}
		}
		else {
			authorizationMap.put(action, roleItem.getAttrValBool("allowed"));
		}
	}

	/**
	 * get Session
	 * 
	 * @return EhrSessionBase
	 */
	private EhrSessionBase getSession() {
		// The EHR session is looked up by the HTTP session id, so this must run on the request
		// thread, where getThreadLocalRequest is set.
		return EhrApplication.getInstance().getEhrSession(getThreadLocalRequest().getSession().getId());
	}

}
