/*
 * Registers a module configuration class with the shared class model under the document template
 * submit module's resource name, and adds two boolean settings read from the configured object
 * itself. Each getter builds an attribute accessor on every call and evaluates it against this
 * instance. If the lookup throws, the getter prints the stack trace and returns false.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class DocumentTemplateSubmitModuleConfig extends DocumentSubmitModuleConfig {
	private static final long serialVersionUID = -9209110347136330543L;

	static {
		// Runs once, when the class is loaded; init() exists only to cause that load.
		COBClassModel.instance().addClassDef( ModuleResource.MODULE_DOCUMENT_TEMPLATE_SUBMIT.getName() , DocumentTemplateSubmitModuleConfig.class , "The client-side configuration of the SpiritGwtApplicationModule" );
	}

	public static void init() {
	}

	
	
	public Boolean isUploadFirst() {
		try {
			return new AttrCfgBool( "isUploadFirst" , DocumentTemplateSubmitModuleConfig.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , false , false , "" ).value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return false;
		}
	}
	
	public Boolean isAuthorPersonAdded() {
		try {
			return new AttrCfgBool( "isAuthorPersonAdded" , DocumentTemplateSubmitModuleConfig.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , false , false , "" ).value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return false;
		}
	}
	
	
}
