/*
 * Carries the server's answer to a wait for the session timeout: one flag telling whether the
 * session timed out, on top of the common response fields from EhrResponseBase.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Server response after waiting for the session timeout
 */
public class WaitForSessionTimeoutResponse extends EhrResponseBase
{
  /**
   * generated Serial Version UID
   */
  private static final long serialVersionUID = 5653916471649809580L;
  /**
   * Defaults to false, so an instance built with the no-arg constructor reports no timeout until
   * the setter or the boolean constructor sets it.
   */
  protected boolean sessionTimedOut = false;

  public WaitForSessionTimeoutResponse()
  {
    // for GWT serialisation compatibility
  }

  public WaitForSessionTimeoutResponse(final boolean sessionTimedOut)
  {
    super();
    this.sessionTimedOut = sessionTimedOut;
  }

  @Override
  public String toString()
  {
    // Appends the flag as one more line after the text that toStringBaseRsp builds.
    final StringBuilder buffer = toStringBaseRsp(this.getClass());

    buffer.append("sessionTimedOut: " + sessionTimedOut);
    buffer.append("\n");

    return buffer.toString();
  }

  public boolean isSessionTimedOut()
  {
    return sessionTimedOut;
  }

  public void setSessionTimedOut(final boolean sessionTimedOut)
  {
    this.sessionTimedOut = sessionTimedOut;
  }

}
