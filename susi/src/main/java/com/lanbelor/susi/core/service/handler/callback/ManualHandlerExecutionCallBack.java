/*
 * Lets code register one-off work on a single transaction; ReceivingSimpleHandlerStack runs it
 * after the configured handlers of its stage.
 */
package com.lanbelor.susi.core.service.handler.callback;

import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;

/**
 * A callback added by code to one transaction (not configured), e.g. a FINALIZE clean-up
 * registered by a handler with SusiTransactionInstance.addAdditionalCallBack.
 */
public abstract class ManualHandlerExecutionCallBack<T extends SusiTransactionInstance> {

    /**
     * The result is read like a handler's result. A thrown SException or RuntimeException is added
     * to the transaction's exception list.
     */
    public abstract HandlerTerminationCondition execute(T trans) throws SException;
}
