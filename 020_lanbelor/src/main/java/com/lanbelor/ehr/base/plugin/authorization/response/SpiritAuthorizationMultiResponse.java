/*
 * Records access decisions for several resource and action pairs in one response, keyed by the
 * resource and the action joined with a colon. setAllowed writes into the map and getAllowed reads
 * from it, so both must build the key the same way.
 */
package com.lanbelor.ehr.base.plugin.authorization.response;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the response of a validation of access rights.
 *
 */
public class SpiritAuthorizationMultiResponse extends EhrResponseBase
{
	private static final long serialVersionUID = 9159386955380961015L;

	/**
	 * Starts empty so setAllowed works without a prior setAccessMap call; setAccessMap replaces
	 * the map object itself.
	 */
	private Map<String, Boolean> accessMap = new HashMap<>();

	public SpiritAuthorizationMultiResponse()
	{
	}
	
	
	public void setAccessMap(Map<String, Boolean> accessMap)
	{
		this.accessMap = accessMap;
	}
	
	
	public Map<String, Boolean> getAccessMap()
	{
		return accessMap;
	}
	
	
	public void setAllowed(String resource, String action, boolean allowed)
	{
		// For example, resource "chart" with action "read" becomes the key "chart:read"; setting
		// the same pair again overwrites the earlier decision.
		accessMap.put(resource + ":" + action, allowed);
	}
	

	public boolean getAllowed(String resource, String action) 
	{
		// A pair that was never set is not allowed.
		return Boolean.TRUE.equals(accessMap.get(resource + ":" + action));
	}
	
	
	@Override
	public String toString()
	{
		StringBuilder buffer  = toStringBaseRsp(getClass());
		buffer.append("*** SpiritAuthorizationResponse ***\n");
		// Guarded because setAccessMap can install null.
		if(accessMap != null) {
			buffer.append(accessMap);
		}
		
		return buffer.toString();
	}
}
