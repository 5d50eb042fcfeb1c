/*
 * Declares the four session-property operations that callers reach through the plugin. Each one
 * takes a SessionPropRq, the caller's connection context and a transaction log, and returns a
 * SessionPropRsp or throws EhrException.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRq;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRsp;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

public interface CodeServiceEBPAccess extends EhrBasePluginAccess
{
  /**
   * Set, add, remove and list all share one request and one response type, so the operation is
   * chosen by the method called, not by a field in the request.
   */
  public SessionPropRsp setSessionProperties( SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
  
  public SessionPropRsp addSessionProperties( SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
  
  public SessionPropRsp removeSessionProperties( SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
  
  public SessionPropRsp listSessionProperties( SessionPropRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
}
