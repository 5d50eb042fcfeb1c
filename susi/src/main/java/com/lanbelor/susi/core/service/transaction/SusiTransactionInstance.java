/*
 * Holds the state a handler chain shares while it runs one transaction. This is its log and data,
 * the exceptions the runner appends, the handled flag set by the ERROR stage and read by the
 * caller afterwards, and callbacks queued per stage. ReceivingSimpleHandlerStack reads and changes
 * these through the live lists returned here.
 */
package com.lanbelor.susi.core.service.transaction;

import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.handler.callback.ManualHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.handler.stack.ReceivingSimpleHandlerStack;
import com.lanbelor.translog.log.msg.STL;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One run of a handler chain: its log, its data, the exceptions raised so far, whether they are
 * handled, and callbacks added for a stage.
 */
public class SusiTransactionInstance {

    private final STL stl;
    private final SusiTransactionData data;
    /**
     * Not synchronized; the runner and the handlers append to it directly through exceptions().
     */
    private final List<SException> exceptions = new ArrayList<SException>();
    private boolean exceptionsHandled = false;
    /**
     * EnumMap keyed by stage; a stage's list is created on the first add or the first read.
     */
    private final Map<ReceivingSimpleHandlerStack.Stage, List<ManualHandlerExecutionCallBack<?>>> additional =
            new EnumMap<ReceivingSimpleHandlerStack.Stage, List<ManualHandlerExecutionCallBack<?>>>(ReceivingSimpleHandlerStack.Stage.class);

    public SusiTransactionInstance(STL stl, SusiTransactionData data) {
        this.stl = stl;
        this.data = data;
    }

    public STL stl() {
        return stl;
    }

    public SusiTransactionData data() {
        return data;
    }

    /**
     * The live list of the exceptions raised by the handlers.
     */
    public List<SException> exceptions() {
        return exceptions;
    }

    public boolean hasExceptions() {
        // ReceivingSimpleHandlerStack runs the ERROR stage only when this is true after PROCESS.
        return !exceptions.isEmpty();
    }

    /**
     * Marks the exceptions as handled: no default error answer is given.
     */
    public void exceptionsHandled(boolean handled) {
        this.exceptionsHandled = handled;
    }

    public boolean isExceptionsHandled() {
        return exceptionsHandled;
    }

    /**
     * Adds a callback run in the given stage after the configured handlers of that stage.
     */
    public synchronized <T extends SusiTransactionInstance> void addAdditionalCallBack(ManualHandlerExecutionCallBack<T> callBack, ReceivingSimpleHandlerStack.Stage stage) {
        // The declared T is not kept: the callback is stored without its type, and the runner
        // casts it to SusiTransactionInstance.
        List<ManualHandlerExecutionCallBack<?>> list = additional.get(stage);
        if (list == null) {
            list = new ArrayList<ManualHandlerExecutionCallBack<?>>();
            additional.put(stage, list);
        }
        list.add(callBack);
    }

    /**
     * The live list of the callbacks added for the stage.
     */
    public synchronized List<ManualHandlerExecutionCallBack<?>> additionalCallBacks(ReceivingSimpleHandlerStack.Stage stage) {
        List<ManualHandlerExecutionCallBack<?>> list = additional.get(stage);
        if (list == null) {
            // The empty list is stored, not just returned, so callbacks added later in the same
            // stage land in the very list the runner is iterating and are run.
            list = new ArrayList<ManualHandlerExecutionCallBack<?>>();
            additional.put(stage, list);
        }
        return list;
    }
}
