/*
 * Drives a transaction through its three stages, using one handler list filtered by stage plus the
 * per-stage callbacks stored in the transaction. A thrown error is recorded and turns the
 * handler's outcome into null. goOn then decides from the outcome and the exception count whether
 * the stage continues. All state between stages lives in the transaction: its exception list
 * decides whether ERROR runs, and its handled flag is set there.
 */
package com.lanbelor.susi.core.service.handler.stack;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.SusiHandlerImpl;
import com.lanbelor.susi.core.service.handler.callback.ManualHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;

import java.util.List;

/**
 * Runs the handler chain of a service for one transaction:
 * <ol>
 * <li>PROCESS: the handlers in configured order (then callbacks added for PROCESS). CONTINUE goes
 * on; STOP_TRANSACTION ends the stage quietly; an SException (or any other error, wrapped) is added
 * to the transaction's exception list and ends the stage.</li>
 * <li>ERROR: only when the transaction has exceptions - the error handlers in order; a handler
 * returning ERROR_HANDLING_DONE marks the exceptions as handled and ends the stage, as does
 * STOP_TRANSACTION.</li>
 * <li>FINALIZE: always - the finalize handlers, then the callbacks added for FINALIZE; each runs
 * even if an earlier one failed.</li>
 * </ol>
 */
public class ReceivingSimpleHandlerStack {

    /** the stages of a chain */
    public enum Stage {
        PROCESS, ERROR, FINALIZE
    }

    public static final Stage PROCESS = Stage.PROCESS;
    public static final Stage ERROR = Stage.ERROR;
    public static final Stage FINALIZE = Stage.FINALIZE;

    private final List<SusiHandlerImpl> handlers;
    private final String cfgInfo;

    /**
     * @param handlers the configured handlers of all stages in configured order
     * @param cfgInfo the service's configuration path, for error texts
     */
    public ReceivingSimpleHandlerStack(List<SusiHandlerImpl> handlers, String cfgInfo) {
        this.handlers = handlers;
        this.cfgInfo = cfgInfo;
    }

    public void execute(SusiTransactionInstance trans) {
        // The third argument is stopOnError. It is true for PROCESS and ERROR, which end at their
        // first new exception, and false for FINALIZE.
        runStage(Stage.PROCESS, trans, true);
        if (trans.hasExceptions()) {
            trans.stl().debug("transaction has " + trans.exceptions().size() + " exception(s) - run error handlers");
            runStage(Stage.ERROR, trans, true);
        }
        runStage(Stage.FINALIZE, trans, false);
    }

    private void runStage(Stage stage, SusiTransactionInstance trans, boolean stopOnError) {
        // Counting from the start of the stage means only exceptions raised in this stage stop it.
        // After one PROCESS failure, errorsBefore for ERROR is 1; an error handler that throws
        // makes the count 2 and ends ERROR.
        int errorsBefore = trans.exceptions().size();
        for (SusiHandlerImpl h : handlers) {
            // Handlers are scanned again for each stage, which keeps configured order among
            // handlers of the same stage even when stages are mixed in the configuration.
            if (h.stage() != stage) {
                continue;
            }
            if (!goOn(stage, run(h, trans), trans, stopOnError, errorsBefore)) {
                return;
            }
        }
        // callbacks may add further callbacks while running
        List<ManualHandlerExecutionCallBack<?>> added = trans.additionalCallBacks(stage);
        // size() is read on every pass over the live list, so a callback added for the same stage
        // while the loop runs is run in this loop too.
        for (int i = 0; i < added.size(); i++) {
            if (!goOn(stage, runManual(added.get(i), trans), trans, stopOnError, errorsBefore)) {
                return;
            }
        }
    }

    private static boolean goOn(Stage stage, HandlerTerminationCondition cond, SusiTransactionInstance trans, boolean stopOnError, int errorsBefore) {
        // A failed handler returns null, so in PROCESS and ERROR this count check is what stops
        // the stage. In FINALIZE a null falls through to true and the next handler runs.
        if (stopOnError && trans.exceptions().size() > errorsBefore) {
            return false;
        }
        // In FINALIZE neither condition ends the stage, so clean-up always reaches every handler.
        if (cond == HandlerTerminationCondition.STOP_TRANSACTION) {
            trans.stl().debug("stage " + stage + " stopped by STOP_TRANSACTION");
            return stage == Stage.FINALIZE;
        }
        if (cond == HandlerTerminationCondition.ERROR_HANDLING_DONE) {
            // ERROR_HANDLING_DONE returned in PROCESS ends that stage without marking anything
            // handled.
            if (stage == Stage.ERROR) {
                trans.exceptionsHandled(true);
            }
            return stage == Stage.FINALIZE;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private HandlerTerminationCondition run(SusiHandlerImpl h, SusiTransactionInstance trans) {
        // Each configured handler runs in its own log part, closed in finally even when the
        // handler throws.
        trans.stl().startPart(getClass(), "handler " + h.getKey());
        try {
            SusiHandlerExecutionCallBack<SusiTransactionInstance> cb = (SusiHandlerExecutionCallBack<SusiTransactionInstance>) h.callBack();
            return cb.execute(trans);
        } catch (SException e) {
            addException(trans, e);
        } catch (CodeSystemException e) {
            // A callback that cannot be created is recorded like any other handler failure instead
            // of escaping the chain.
            addException(trans, new SException(SExceptionInfo.UnexpectedError, e.getMessage(), h.buildCfgHierarchyInfo(), e));
        } catch (RuntimeException e) {
            addException(trans, new SException(SExceptionInfo.UnexpectedError, e.toString(), h.buildCfgHierarchyInfo(), e));
        } finally {
            trans.stl().stopActPart();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private HandlerTerminationCondition runManual(ManualHandlerExecutionCallBack<?> cb, SusiTransactionInstance trans) {
        try {
            return ((ManualHandlerExecutionCallBack<SusiTransactionInstance>) cb).execute(trans);
        } catch (SException e) {
            addException(trans, e);
        } catch (RuntimeException e) {
            addException(trans, new SException(SExceptionInfo.UnexpectedError, e.toString(), cfgInfo, e));
        }
        return null;
    }

    private static void addException(SusiTransactionInstance trans, SException e) {
        // Every recorded failure is logged at error level when it is added, whether or not an
        // error handler later handles it.
        trans.stl().error("handler failed: " + e.getMessage(), e);
        trans.exceptions().add(e);
    }
}
