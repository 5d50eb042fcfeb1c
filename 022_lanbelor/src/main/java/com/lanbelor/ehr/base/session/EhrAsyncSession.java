/*
 * Session subclass for background work; SpiritRestServiceExecuter.getEhrSession refuses it for
 * request handling. Session validation only logs a notice, so any object passes, and setTimeout
 * ignores its argument and returns -1.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.translog.log.msg.STL;

/**
 * <p>Session for asynchronous operations</p>
 * <p>Remember: EhrAsyncSession may not be used during synchronous usr-calls.</p>
 */
public class EhrAsyncSession
  extends EhrSessionBase
{
  
  /**
   * Constructor with the given session id
   * 
   * @param id the id of the session
   * @throws CodeSystemException if a problem occurs
   */
  public EhrAsyncSession(String id)
    throws CodeSystemException
  {
    super(id);
  }//public EhrAsyncSession(String id)
  
  
  /**
   * <p>Creates an async session taking over user and session properties of the given session</p>
   * 
   * @param session the original session
   * @throws CodeSystemException if a problem occurs
   */
  public EhrAsyncSession(EhrSessionBase session)
    throws CodeSystemException
  {
    // The id joins the original id, the marker _async_ and System.nanoTime, so it never equals the
    // HTTP session id, and repeated copies of one session normally get distinct ids.
    super(session.getSessionId() + "_async_" + System.nanoTime());
    
    //Inject informations
    this.setUsr(session.getUsr());
    this.setSessionPropHolder(session.getSessionPropHolder());
  }//public EhrAsyncSession(EhrSessionBase session)
  
  
  
  @Override
  protected void validateSession(Object obj, String allowedCookieTags, STL t) throws Exception
  {
    t.notice("EhrAsyncSession.validateSession: !!! NOT IMPLEMENTED !!!");
  }//protected void validateSession(Object obj, String allowedCookieTags, STL t) throws Exception
  
  
  protected int setTimeout(int sec)
  {
    
    return -1;
  }//protected int setTimeout(int sec)
  
}//public class EhrAsyncSession extends EhrSessionBase
