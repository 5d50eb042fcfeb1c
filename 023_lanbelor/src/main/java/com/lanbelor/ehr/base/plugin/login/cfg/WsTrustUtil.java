/*
 * Finds one configured endpoint object for a given assertion type and function, searching the
 * endpoint collection handed in at construction. A single lookup builds four filters: active
 * objects, objects of class WSE, attribute "assertionType" equal to the given type, and attribute
 * "function" equal to the enum constant's name. It then passes them as one group to findObject.
 */
package com.lanbelor.ehr.base.plugin.login.cfg;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterActive;
import com.lanbelor.codesystem.model.COBIteratorFilterAttribute;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterGroup;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.ehr.base.plugin.login.data.WsTrustEndpointFunction;
import com.lanbelor.susi.core.resource.endpoint.EndpointsImpl;

public class WsTrustUtil {

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Member objects
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private EndpointsImpl wsTrustEndpoints = null;

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public WsTrustUtil(EndpointsImpl wsTrustEndpoints) {
		// The collection is stored by reference without a check. A null here only fails later,
		// when getWsTrustEndpoint calls filter() on it.
		this.wsTrustEndpoints = wsTrustEndpoints;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public WSE getWsTrustEndpoint(String wsTrustType, WsTrustEndpointFunction function) throws CodeSystemException {
		COBIteratorFilterAttribute filterAttrAssType = new COBIteratorFilterAttribute("assertionType", wsTrustType, false);
		// The attribute is matched against the enum constant's name string, for example the text
		// of the constant itself. A null function throws NullPointerException at name().
		COBIteratorFilterAttribute filterAttrFunction = new COBIteratorFilterAttribute("function", function.name(), false);

		// The class filter limits hits to WSE objects, which is what makes the cast in the return
		// statement match any object that is found.
		COBIteratorFilterGroup filterGroup = new COBIteratorFilterGroup(new COBIteratorFilter[] { new COBIteratorFilterActive(), new COBIteratorFilterClass(WSE.class), filterAttrAssType, filterAttrFunction });

		return (WSE) wsTrustEndpoints.filter().findObject(filterGroup, true, true);
	}
}
