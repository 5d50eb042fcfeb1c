/*
 * Empty code-system base that EhrApplicationCfg extends.
 */
package com.lanbelor.ehr.base.config;

import com.lanbelor.codesystem.model.CI;

public class EhrConfigBaseCS extends CI {
	private static final long serialVersionUID = 4825316931183051581L;


}
