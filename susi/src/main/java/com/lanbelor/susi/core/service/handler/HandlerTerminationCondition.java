/*
 * Returned by each handler callback; ReceivingSimpleHandlerStack.goOn maps it to continuing or
 * ending the current stage.
 */
package com.lanbelor.susi.core.service.handler;

/**
 * What a handler tells the chain: go on, stop the transaction (quietly), or - from an error
 * handler - that the errors are handled (no default error answer, no further error handlers).
 */
public enum HandlerTerminationCondition {
    CONTINUE, STOP_TRANSACTION, ERROR_HANDLING_DONE
}
