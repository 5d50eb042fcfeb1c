/*
 * Response type returned by addResource and updateResource, adding nothing to HpdResponse.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

public class HpdSourceResponse extends HpdResponse{

    //
	// Definition
	//
	
	private static final long serialVersionUID = 2951728325478504390L;

    //
	// Lifecycle
	//

	public HpdSourceResponse() { }
}
