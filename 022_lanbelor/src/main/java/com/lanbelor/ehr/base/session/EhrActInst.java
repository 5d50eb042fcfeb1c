package com.lanbelor.ehr.base.session;

/**
 * <p>The action instance of EHRsession is divided in the following ways.</p>
 * <ul>
 *   <li><b>EhrApplication</b><br>
 *     The Application Server Part</li>
 *   <li><b>EhrWsRemoting</b><br>
 *     Htm 5 Part</li>
 *   <li><b>LoaderServlet</b><br>
 *     Loads Applications</li>
 *   <li><b>EhrPluginRegistry</b><br>
 *     Plugin Part</li>
 *   <li><b>SessionListener</b><br>
 *     Session</li>
 *   <li><b>MonitorThread</b><br>
 *     Thread Monitoring</li>
 *   <li><b>AdminCentreCore</b><br>
 *     AdminCentre Application</li>
 *   <li><b>ValueSetClient</b><br>
 *     ValueSetClient sign</li>
 * </ul>
 */
public enum EhrActInst
{
  /**
   * <p>The Application Server Part</p>
   */
  EhrApplication,
  
  /**
   * <p>The Htm5 Part</p>
   */
  EhrWsRemoting,
  
  /**
   * <p>The Loades Part of the Application</p>
   */
  LoaderServlet,
  
  /**
   * <p>EhrPluginRegistry</p>
   */
  EhrPluginRegistry,
  
  /**
   * <p>Session</p>
   */
  SessionListener,
  
  /**
   * <p>Thread Monitoring</p>
   */
  MonitorThread,
  
  /**
   * <p>AdminCentre</p>
   */
  AdminCentreCore,
  
  /**
   * <p>ValueSetClient sign</p>
   */
  ValueSetClient;
  
}//public enum EhrActInst
