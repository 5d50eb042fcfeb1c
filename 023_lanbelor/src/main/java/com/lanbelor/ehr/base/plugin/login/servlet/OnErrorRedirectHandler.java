/*
 * Unconditional error-handling step: it performs the inherited redirect for the collected
 * exceptions, then marks them handled, clears the list and returns ERROR_HANDLING_DONE. The
 * redirect runs first, so it still sees the exceptions.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;

import java.util.List;

public class OnErrorRedirectHandler extends SAMLReceiverRedirectHandler {
  @Override
  public HandlerTerminationCondition execute(
      SusiHttpTransactionInstance trans) 
          throws SException {
    trans.stl().info("Start OnErrorRedirectHandler");
    List<SException> handlerExceptions = trans.exceptions();
    super.execute(trans);
    trans.exceptionsHandled(true);
    handlerExceptions.clear();
    trans.stl().info("Finish OnErrorRedirectHandler");
    return HandlerTerminationCondition.ERROR_HANDLING_DONE;
  }
}
