/*
 * Records each execution in one list kept in the transaction's cached data, so a test can read
 * back the order handlers ran in through trace. The outcome is read from configuration once in
 * classLoaded, defaulting to CONTINUE. Each execute records first, then optionally registers the
 * finalize callback, and only then fails or returns. So even a failing handler leaves its key, and
 * its callback, behind.
 */
package com.lanbelor.susi;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.callback.ManualHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.handler.stack.ReceivingSimpleHandlerStack;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Test handler: appends its key to the transaction's "trace" list and answers its attribute
 * "result" (a HandlerTerminationCondition, or FAIL to throw); with attribute finalize="true" it
 * also adds a FINALIZE callback that records "manualFinalize".
 */
public class RecordingHandler extends SusiHandlerExecutionCallBack<SusiTransactionInstance> {

    /**
     * Holds either the name of a HandlerTerminationCondition constant or FAIL. Any other text
     * makes valueOf throw IllegalArgumentException when execute runs.
     */
    private String result;

    @Override
    public void classLoaded() throws CodeSystemException {
        super.classLoaded();
        // super.classLoaded runs before handler() is used to read the attribute.
        result = handler().getAttrVal("result", "CONTINUE");
    }

    @SuppressWarnings("unchecked")
    static List<String> trace(SusiTransactionInstance trans) {
        // The list is created on first use and stored under "trace". Every handler and callback of
        // one transaction then appends to the same list, in call order.
        List<String> trace = (List<String>) trans.data().getCachedObject("trace");
        if (trace == null) {
            trace = new ArrayList<String>();
            trans.data().storeCachedObject("trace", trace);
        }
        return trace;
    }

    @Override
    public HandlerTerminationCondition execute(SusiTransactionInstance trans) throws SException {
        trace(trans).add(handler().getKey());
        if (handler().getAttrValBool("finalize", false)) {
            // Registered on the FINALIZE stack, so "manualFinalize" is recorded when that stack
            // runs, not now. It is registered before the FAIL check, so a failing handler still
            // registers it.
            trans.addAdditionalCallBack(new ManualHandlerExecutionCallBack<SusiTransactionInstance>() {
                @Override
                public HandlerTerminationCondition execute(SusiTransactionInstance t) {
                    trace(t).add("manualFinalize");
                    return HandlerTerminationCondition.CONTINUE;
                }
            }, ReceivingSimpleHandlerStack.FINALIZE);
        }
        if ("FAIL".equals(result)) {
            throw new SException(SExceptionInfo.UnexpectedError, "failing on purpose", handler().buildCfgHierarchyInfo());
        }
        return HandlerTerminationCondition.valueOf(result);
    }
}
