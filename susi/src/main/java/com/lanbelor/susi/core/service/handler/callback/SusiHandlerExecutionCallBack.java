/*
 * Base class for configured handler code. SusiHandlerImpl.callBack creates the instance by
 * reflection and calls setHandler, then classLoaded. The chain runner then calls execute on that
 * same instance for every transaction, so state for one transaction belongs in the transaction and
 * not in fields.
 */
package com.lanbelor.susi.core.service.handler.callback;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.SusiHandlerImpl;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;

/**
 * The code of a configured handler: created by the runtime from the handler's "class" attribute,
 * bound to its configuration ({@link #handler()}), then run once per transaction.
 */
public abstract class SusiHandlerExecutionCallBack<T extends SusiTransactionInstance> {

    /**
     * Set once by setHandler; it is null before binding, which classLoaded rejects.
     */
    private SusiHandlerImpl handler = null;

    /**
     * Does the handler's work for one transaction.
     *
     * @return how the chain goes on
     * @throws SException to put the error into the transaction's exception list and run the error handlers
     */
    public abstract HandlerTerminationCondition execute(T trans) throws SException;

    /**
     * Called when the class is completely loaded at runtime and the configuration can be checked.
     * Overriders call super.classLoaded() first.
     */
    public void classLoaded() throws CodeSystemException {
        // Rejects a callback that was created outside SusiHandlerImpl.callBack and never bound.
        if (handler == null) {
            throw new CodeSystemException("handler " + getClass().getName() + " has no configuration");
        }
    }

    /**
     * The configuration of this handler.
     */
    public SusiHandlerImpl handler() {
        return handler;
    }

    /**
     * Binds the configuration; done once by the runtime before classLoaded().
     */
    public final void setHandler(SusiHandlerImpl handler) {
        // Binding again to the same handler is accepted but a different one throws, so a callback
        // belongs to exactly one configuration.
        if (this.handler != null && this.handler != handler) {
            throw new IllegalStateException("handler " + getClass().getName() + " is already bound to " + this.handler.buildCfgHierarchyInfo());
        }
        this.handler = handler;
    }
}
