/*
 * Response type returned by deleteResource, adding nothing to what HpdResponse defines.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

public class HpdDeleteResponse extends HpdResponse{

    //
	// Definition
	//
	
	private static final long serialVersionUID = -6135499551099930040L;

    //
	// Lifecycle
	//

	public HpdDeleteResponse() { }
}
