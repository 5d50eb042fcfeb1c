/*
 * Typed access to one MIME type entry, registered with COBClassModel under its simple name when
 * the class loads. getFormatCode reads the formatCode attribute from this node. If that lookup
 * throws CodeSystemException, the stack trace is printed and null is returned, so a null result
 * may come from a failed lookup.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class DocumentClassificationMimeType extends CI
{

	private static final long serialVersionUID = 2318290711108288027L;

	static
	{
		COBClassModel.instance().addClassDef( "DocumentClassificationMimeType", DocumentClassificationMimeType.class, "" );
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

	public String getFormatCode()
	{
		try
		{
			return (String) new AttrCfgStr( "formatCode", DocumentClassificationMimeType.class,
							COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "" )
							.value( this );
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
