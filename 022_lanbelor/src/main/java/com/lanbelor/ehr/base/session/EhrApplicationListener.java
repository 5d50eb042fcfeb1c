/*
 * Callback contract for application lifecycle events: it is notified before and after the
 * application is destroyed and after the application configurations are reloaded, and each call
 * receives an STLSoap object.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.translog.soap.STLSoap;

/**
 * <p>Application Listener<p>
 * 
 * <p>Implementations will be called at listener events.<br>
 * Make sure that methods will Last most a short amount of time so that System is not blocked.
 */
public interface EhrApplicationListener
{
  void beforeDestroy(STLSoap t);
  
  
  void afterDestroy(STLSoap t);
  
  
  void afterReloadApplCfgs(STLSoap t);
  
}//public interface EhrApplicationListener
