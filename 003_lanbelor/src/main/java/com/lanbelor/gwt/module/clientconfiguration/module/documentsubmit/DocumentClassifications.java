/*
 * Typed access to a set of document classifications, which DocumentSubmitModuleConfig selects by
 * its mimeType attribute. Loading the class registers it with COBClassModel and calls
 * DocumentClassification.init(), so that child type is loaded too. getLabel and
 * isPatientRegistrationRequired read attributes from this node; on a CodeSystemException they
 * print the stack trace and return null or false. getDocumentClassifications returns only the
 * children of class DocumentClassification.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentClassifications extends CI
{

	private static final long serialVersionUID = -3255192061930369966L;

	static
	{
		COBClassModel.instance().addClassDef( "DocumentClassifications",
						DocumentClassifications.class, "" );
		DocumentClassification.init();
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

	public String getLabel()
	{
		try
		{
			// Unlike the other AttrCfgStr accessors in this package, this one passes true as the
			// fifth argument; the effect of that flag is defined by AttrCfgStr.
			return (String) new AttrCfgStr( "label",
							DocumentClassifications.class,
							COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "" )
							.value( this );
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public boolean isPatientRegistrationRequired()
	{
		try
		{
			return (Boolean) new AttrCfgBool (
					"isPatientRegistrationRequired",
					DocumentClassifications.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" ).value( this );
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public List<DocumentClassification> getDocumentClassifications()
	{
		return new IteratorCOBImpl( getChilds(),
				new COBIteratorFilter[] { new COBIteratorFilterClass(
						DocumentClassification.class ) } ).getList();
	}
}
