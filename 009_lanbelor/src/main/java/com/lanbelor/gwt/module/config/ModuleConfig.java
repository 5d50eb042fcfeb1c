/*
 * Holds string configuration values keyed by string in a serializable map. Writes reject a null or
 * empty key or value with IllegalArgumentException, so every stored entry has a non-empty key and
 * value. Reads reject a null or empty key in the same way.
 */
package com.lanbelor.gwt.module.config;

import java.io.Serializable;
import java.util.HashMap;

public class ModuleConfig implements Serializable{

	private static final long serialVersionUID 			= -2357703325924299128L;

	protected HashMap<String, String> mapConfigValues 	= new HashMap<String, String>();
	
	public void setConfigValue(String configKey, String configValue) {
		
		if(configKey == null){
			throw new IllegalArgumentException("Given ConfigKey to add to the ModuleConfig is NULL!");
		}
		
		if(configKey.isEmpty()){
			throw new IllegalArgumentException("Given ConfigKey to add to the ModuleConfig is EMPTY!");
		}
		
		if(configValue == null){
			throw new IllegalArgumentException("Given ConfigValue of ConfigKey '" + configKey + "' to add to the ModuleConfig is NULL!");
		}
		
		if(configValue.isEmpty()){
			throw new IllegalArgumentException("Given ConfigValue of ConfigKey '" + configKey + "' to add to the ModuleConfig is EMPTY!");
		}
		
		// A repeated key replaces the value stored earlier.
		mapConfigValues.put(configKey, configValue);
	}
	
	public String getConfigValue(String configKey){
		
		if(configKey == null){
			throw new IllegalArgumentException("Given ConfigKey to get from the ModuleConfig is NULL!");
		}
		
		if(configKey.isEmpty()){
			throw new IllegalArgumentException("Given ConfigKey to get from the ModuleConfig is EMPTY!");
		}
		
		// Returns null when the key was never set, because the map never holds a null value.
		return mapConfigValues.get(configKey);
	}
	
}
