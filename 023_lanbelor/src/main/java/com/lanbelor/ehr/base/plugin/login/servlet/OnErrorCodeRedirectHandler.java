/*
 * Runs as an error-handling step that performs the inherited redirect only when one of the
 * transaction's collected exceptions carries an error code listed in the handler's "errorCodes"
 * configuration. execute reads the exception list and the configured codes, and asks the
 * list-based hasExceptionCode for a match. On a match it delegates to the superclass, marks the
 * exceptions handled, empties the list and returns ERROR_HANDLING_DONE. Without a match the
 * transaction continues untouched.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.translog.soap.STLSoap;

import java.util.Iterator;
import java.util.List;

public class OnErrorCodeRedirectHandler extends SAMLReceiverRedirectHandler {
  @Override
  public HandlerTerminationCondition execute (
      SusiHttpTransactionInstance trans) throws SException {
    trans.stl().info("Start OnErrorRedirectHandler");
    List<SException> handlerExceptions = trans.exceptions();
    // A missing or empty "errorCodes" attribute gives null or an empty list, and either one makes
    // the handler pass through with CONTINUE.
    List<String> errorCodesFromConfig = this.handler().getAttrValStrgList("errorCodes", null);
    trans.stl().info("errorCodesFromConfig: "+errorCodesFromConfig);
    if(errorCodesFromConfig != null && !errorCodesFromConfig.isEmpty() && hasExceptionCode(handlerExceptions,errorCodesFromConfig,trans.stl())) {
      trans.stl().info("Finish OnErrorRedirectHandler");
      // The superclass redirect runs while the exception list is still intact; only afterwards are
      // the exceptions marked handled and cleared.
      super.execute(trans);
      trans.exceptionsHandled(true);
      handlerExceptions.clear();
      return HandlerTerminationCondition.ERROR_HANDLING_DONE;
    }
    return HandlerTerminationCondition.CONTINUE;
  }

  /**
   * Compares the exception's own code against each configured code, exact and case-sensitive, and
   * ignores any wrapped throwable. A null exception, an empty code list or a null code returns
   * false.
   */
  protected boolean hasExceptionCode(SException exception, List<String> exceptionCodes, STLSoap stl) {
    boolean hasExceptionCode = false;
    if(exception != null && exceptionCodes != null && !exceptionCodes.isEmpty()) {
      String errorCodeFromException = exception.getInfo().getCode();
      stl.info("ErrorCodeFromException: "+errorCodeFromException);
      if(errorCodeFromException != null) {
        for(Iterator iterator = exceptionCodes.iterator(); iterator.hasNext();) {
          String currentExceptionCode = (String)iterator.next();
          stl.info("Compare with: "+currentExceptionCode);
          if(errorCodeFromException.equals(currentExceptionCode)) {
            stl.info("Is equals!");
            hasExceptionCode = true;
            break;
          }
        }
      }
    }
    return hasExceptionCode;
  }

  /**
   * Returns true as soon as any exception matches any configured code in one of three ways: its
   * own code equals it, the code of a wrapped SException equals it, or the wrapped throwable's
   * message contains it. Example: configured "E42" matches a throwable message "failed with E42 at
   * login".
   */
  protected boolean hasExceptionCode(List<SException> exceptions, List<String> exceptionCodes, STLSoap stl) {
    boolean hasExceptionCode = false;
    if(exceptions != null && !exceptions.isEmpty() && exceptionCodes != null && !exceptionCodes.isEmpty()) {
      for(Iterator it = exceptions.iterator(); it.hasNext();) {
        SException currentException = (SException)it.next();

        String errorCodeFromException = currentException.getInfo().getCode();
        Throwable throwable = currentException.getThrowable();
        stl.info("ErrorCodeFromException: "+errorCodeFromException);
        stl.info("ThrowableFromException: "+throwable);
        String errorCodeFromThrowable = null;
        if(throwable != null && throwable instanceof SException) {
          errorCodeFromThrowable = ((SException)throwable).getInfo().getCode();
        }
        stl.info("ErrorCodeFromThrowable: "+errorCodeFromThrowable);

        // An exception whose own code is null is skipped entirely, so its wrapped throwable's code
        // and message are never compared.
        if(errorCodeFromException != null) {
          for(Iterator iterator = exceptionCodes.iterator(); iterator.hasNext();) {
            String currentExceptionCode = (String)iterator.next();
            stl.info("Compare with: "+currentExceptionCode);
            if((errorCodeFromException != null && errorCodeFromException.equals(currentExceptionCode)) ||
                (errorCodeFromThrowable != null && errorCodeFromThrowable.equals(currentExceptionCode)) || 
                (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains(currentExceptionCode))) {
              stl.info("Is equals!");
              hasExceptionCode = true;
              // break leaves only the inner loop; the outer loop keeps scanning the remaining
              // exceptions, but the result stays true.
              break;
            }
          }
        }
      }
    }
    return hasExceptionCode;
  }
}
