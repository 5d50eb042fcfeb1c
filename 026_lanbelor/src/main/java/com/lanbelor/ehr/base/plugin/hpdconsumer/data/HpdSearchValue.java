/*
 * Empty serializable base type for the values held in a search request's parameter map.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import java.io.Serializable;

public class HpdSearchValue implements Serializable 
{
	private static final long serialVersionUID = -810324395475710946L;
	
}
