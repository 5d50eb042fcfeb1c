/*
 * Turns one handler element of the configuration into its runtime callback and tells the chain
 * runner which stage it belongs to. The callback is created lazily once per handler and cached in
 * a transient field. SusiServiceImpl's start and every transaction therefore share the same
 * instance.
 */
package com.lanbelor.susi.core.service.handler;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.susi.core.SusiCI;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.handler.stack.ReceivingSimpleHandlerStack;

/**
 * The configuration of one handler of a service chain: attribute "class" names its callback
 * class (a {@link SusiHandlerExecutionCallBack} with a public no-argument constructor); the stage
 * is given by the element ("Handler", "ErrorHandler", "FinalizeHandler") or by attribute "stage"
 * (PROCESS, ERROR, FINALIZE). Further attributes and children are the handler's own settings.
 */
public class SusiHandlerImpl extends SusiCI {

    private static final long serialVersionUID = 1L;

    /**
     * Transient and null until the first successful callBack(), so a deserialized handler creates
     * its callback again on next use.
     */
    private transient SusiHandlerExecutionCallBack<?> callBack = null;

    /**
     * The stage this handler runs in.
     */
    public ReceivingSimpleHandlerStack.Stage stage() {
        String stage = getAttrVal("stage");
        if (stage != null) {
            // The attribute wins over the element name. Case and surrounding blanks are ignored,
            // so " error " gives ERROR, while an unknown name makes valueOf throw
            // IllegalArgumentException.
            return ReceivingSimpleHandlerStack.Stage.valueOf(stage.trim().toUpperCase());
        }
        String elem = getAttrVal("elemName");
        if ("ErrorHandler".equals(elem)) {
            return ReceivingSimpleHandlerStack.Stage.ERROR;
        }
        if ("FinalizeHandler".equals(elem)) {
            return ReceivingSimpleHandlerStack.Stage.FINALIZE;
        }
        return ReceivingSimpleHandlerStack.Stage.PROCESS;
    }

    /**
     * The callback of this handler: on first call its class is loaded and instantiated, bound to
     * this configuration, and its classLoaded() hook checks the configuration.
     */
    public synchronized SusiHandlerExecutionCallBack<?> callBack() throws CodeSystemException {
        if (callBack == null) {
            String className = getAttrValNotNull("class");
            Object o;
            try {
                // Class.forName with initialize true runs the class's static initializers now.
                // Both Exception and LinkageError, such as a missing dependent class, are reported
                // as configuration errors.
                o = Class.forName(className, true, classLoader()).getDeclaredConstructor().newInstance();
            } catch (Exception | LinkageError e) {
                throw new CodeSystemException("unable to create handler class '" + className + "' of " + buildCfgHierarchyInfo() + ": " + e, e);
            }
            if (!(o instanceof SusiHandlerExecutionCallBack)) {
                throw new CodeSystemException("handler class '" + className + "' of " + buildCfgHierarchyInfo() + " is no SusiHandlerExecutionCallBack");
            }
            SusiHandlerExecutionCallBack<?> cb = (SusiHandlerExecutionCallBack<?>) o;
            cb.setHandler(this);
            // The field is set only after classLoaded succeeds, so a failing check leaves the
            // handler unloaded and the next call builds a fresh instance.
            cb.classLoaded();
            callBack = cb;
        }
        return callBack;
    }

    private static ClassLoader classLoader() {
        // Prefers the thread's context class loader and falls back to the loader of this class
        // when none is set.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : SusiHandlerImpl.class.getClassLoader();
    }
}
