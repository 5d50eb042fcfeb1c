/*
 * Common parent of HpdDeleteResponse and HpdSourceResponse; it adds no fields of its own to
 * EhrResponseBase.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class HpdResponse extends EhrResponseBase {

    //
	// Definition
	//
	
	private static final long serialVersionUID = -1105822743497602140L;

    //
	// Debug
	//
	public String toString() {
		return("");
	}

}
