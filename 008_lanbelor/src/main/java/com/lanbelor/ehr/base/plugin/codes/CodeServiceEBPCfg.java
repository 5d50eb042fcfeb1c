/*
 * Configuration type for the code-service plugin; it adds no fields, and its init hook only
 * delegates to the base class.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;

public class CodeServiceEBPCfg extends EhrConfigBaseCS
{

	private static final long serialVersionUID = 2918184761048748640L;

	
	
	public CodeServiceEBPCfg()
	{
		super();
	}
	
	@Override
	public void afterInitCS() throws CodeSystemException
	{
    super.afterInitCS();
	}

}
