/*
 * Client configuration for the document form-filler module, registered with COBClassModel under
 * the name taken from ModuleResource.MODULE_DOCUMENT_FORMFILLER rather than the class name. Its
 * static block also calls FormFiller.init(), so that type is loaded before getFormFillerConfig
 * looks up the child indexed as FormFiller and casts it.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class DocumentFormFillerModuleConfig extends SpiritGwtApplicationModuleConfig
{

	private static final long serialVersionUID = -9209110347136330543L;

	static
	{
		COBClassModel.instance().addClassDef( ModuleResource.MODULE_DOCUMENT_FORMFILLER.getName(),
						DocumentFormFillerModuleConfig.class, "" );

		FormFiller.init();
	}

	public static void init()
	{}

	/**
	 * This getter passes CodeSystemException on to the caller instead of catching it.
	 */
	public FormFiller getFormFillerConfig() throws CodeSystemException
	{
		return (FormFiller) new COBCfg( new COBIteratorFilterIndexed( "FormFiller" ),
						DocumentFormFillerModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, FormFiller.class, null, true,
						"" ).value( this );
	}
}
