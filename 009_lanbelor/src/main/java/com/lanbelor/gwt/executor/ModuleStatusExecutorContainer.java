package com.lanbelor.gwt.executor;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.handler.ActionHandler;
import com.lanbelor.gwt.handler.ActionHandlerSimple;

import java.util.HashMap;

/**
 * Runs all registered executors in parallel. It calls the handler once every executor has
 * reported, with results keyed by executor id.
 */
public class ModuleStatusExecutorContainer<INPUT, RESULT> {

    /**
     * Keyed by the ModuleStatusExecutorInfo id. Registering the same id again replaces the earlier
     * entry.
     */
    protected HashMap<String, ModuleStatusExecutorInfo<INPUT, RESULT>> statusExecutors =
            new HashMap<String, ModuleStatusExecutorInfo<INPUT, RESULT>>(0);
    protected HashMap<String, RESULT> executorResults = new HashMap<String, RESULT>(0);
    protected HashMap<String, HashMap<String, String>> executorProperties =
            new HashMap<String, HashMap<String, String>>(0);

    /**
     * Number of executors still outstanding in the current run. Any non-zero value means running.
     */
    protected int runningExecutors = 0;
    protected ActionHandlerSimple onFinishedHandler = null;

    /**
     * Identifies the current run. finish ignores callbacks that carry any other id.
     */
    protected long executionId = 0;

    /**
     * Adds given {@link ModuleStatusExecutorInfo} to executor container.
     *
     * @param executorInfo Set to INPUT, RESULT extends Object - Required
     */
    public void registerExecutor(final ModuleStatusExecutorInfo<INPUT, RESULT> executorInfo) {

        registerExecutor(executorInfo, null);
    }

    /**
     * Adds given {@link ModuleStatusExecutorInfo} to executor container with given properties.
     *
     * @param executorInfo Set to  INPUT, RESULT - Required
     * @param executorProperties Set to HashMap<String, String> - Optional
     */
    public void registerExecutor(final ModuleStatusExecutorInfo<INPUT, RESULT> executorInfo,
            final HashMap<String, String> executorProperties) {

        // Registration is ignored while a run is in progress, so the set counted at start stays
        // fixed.
        if (!isRunning()) {

            GWT.log("RegisterExecutor: " + (executorInfo != null ? executorInfo.getId() : null));

            if (executorInfo != null) {

                this.statusExecutors.put(executorInfo.getId(), executorInfo);
                GWT.log("RegisterExecutor-properties: " + executorProperties);
                // Properties are only replaced when given. Re-registering without properties keeps
                // the earlier ones for that id.
                if (executorProperties != null) {

                    this.executorProperties.put(executorInfo.getId(), executorProperties);
                }
            }
        }
    }

    /**
     * Removes {@link ModuleStatusExecutor} specified by given id from executor container.
     *
     * @param id Set to String
     */
    public void removeExecutor(final String id) {

        if (!isRunning()) {

            this.statusExecutors.remove(id);
        }
    }

    /**
     * Starts execution and callback for given {@link ActionHandler}.
     *
     * @param input Set to INPUT
     * @param abortCurrentExecution Set to boolean - if true a potential running execution is
     *            canceled an a new is started, else nothing happen if an execution is currently
     *            running
     * @param onFinishedHandler Set to ActionHandler<HashMap<String,RESULT>> - Optional
     */
    public void execute(final INPUT input, final boolean abortCurrentExecution,
            final ActionHandler<HashMap<String, RESULT>> onFinishedHandler) {

        // When a run is active and not aborted, the call returns without doing anything and this
        // handler is never called.
        if (isRunning() && !abortCurrentExecution) {

            return;
        }

        // A new execution id is set first so that callbacks from an earlier run are discarded in
        // finish.
        reset();

        // The count is set before any executor starts, because onCreated can run synchronously
        // when the executor already exists. With no executors, the count stays 0 and the handler
        // is not called.
        this.runningExecutors = this.statusExecutors.size();
        final long runExecutionId = this.executionId;

        for (final ModuleStatusExecutorInfo<INPUT, RESULT> currentExecutor : this.statusExecutors.values()) {

            currentExecutor.getExecutor().createAsync(new CallbackCreateAsync<ModuleStatusExecutor<INPUT, RESULT>>() {

                /* (non-Javadoc)
                 * @see com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync#onCreated(
                 * java.lang.Object)
                 */
                /** {@inheritDoc} */
                @Override
                public void onCreated(final ModuleStatusExecutor<INPUT, RESULT> createdInstance) {

                    createdInstance.execute(input,
                            ModuleStatusExecutorContainer.this.executorProperties.get(currentExecutor.getId()),
                            new AsyncCallback<RESULT>() {

                                // Captured when the run starts, so results from an
                                // aborted or replaced run can be recognised.
                                private long callbackExecutionId = runExecutionId;

                                /* (non-Javadoc)
                                 * @see com.google.gwt.user.client.rpc.AsyncCallback#onFailure(
                                 * java.lang.Throwable)
                                 */
                                /** {@inheritDoc} */
                                @Override
                                public void onFailure(final Throwable caught) {

                                    GWT.log("onFailure", caught);
                                    // A failure counts as finished with a null result, so the run
                                    // can still complete.
                                    finish(currentExecutor.getId(), this.callbackExecutionId, null,
                                            onFinishedHandler);
                                }

                                /*
                                 * (non-Javadoc)
                                 * @see
                                 * com.google.gwt.user.client.rpc.AsyncCallback#onSuccess(java.lang
                                 * .Object)
                                 */
                                /** {@inheritDoc} */
                                @Override
                                public void onSuccess(final RESULT result) {

                                    finish(currentExecutor.getId(), this.callbackExecutionId, result, onFinishedHandler);

                                }
                            });
                }

                /* (non-Javadoc)
                 * @see com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync#
                 * onCreateFailed(java.lang.Throwable)
                 */
                /** {@inheritDoc} */
                @Override
                public void onCreateFailed(final Throwable reason) {

                    GWT.log("onCreateFailed", reason);
                    // A creation failure also counts as finished with a null result.
                    finish(currentExecutor.getId(), runExecutionId, null, onFinishedHandler);
                }

                /* (non-Javadoc)
                 * @see com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync#
                 * onLoadStart()
                 */
                /** {@inheritDoc} */
                @Override
                public void onLoadStart() {

                }

                /* (non-Javadoc)
                 * @see com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync#
                 * onLoadFinished()
                 */
                /** {@inheritDoc} */
                @Override
                public void onLoadFinished() {

                }

            });

        }
    }

    protected void finish(final String executorId, final long callbackExecutionId,
            final RESULT executorResult, final ActionHandler<HashMap<String, RESULT>> onFinishedHandler) {

        GWT.log("ModuleStatusExecutorContainer.tryFinish");
        GWT.log(this.executionId + " == " + callbackExecutionId);
        // This callback belongs to an earlier or aborted run, so its result must not count.
        if (this.executionId != callbackExecutionId) {

            GWT.log("ModuleStatusExecutorContainer.tryFinish-ignore");
            return;
        }

        // Stored under the executor id; a failed executor stores null.
        this.executorResults.put(executorId, executorResult);

        this.runningExecutors--;
        GWT.log("ModuleStatusExecutorContainer.runningExecutors " + this.runningExecutors);
        if (this.runningExecutors == 0) {

            GWT.log("ModuleStatusExecutorContainer.allFinished");

            if (onFinishedHandler != null) {

                // The handler receives a copy, so changing it does not affect the container.
                onFinishedHandler.onAction(new HashMap<String, RESULT>(this.executorResults));
            }
        }
    }

    /**
     * Returns status of container.
     *
     * @return Return boolean - True if an execution is currently running
     */
    public boolean isRunning() {

        if (this.runningExecutors != 0) {

            return true;
        }

        return false;
    }

    protected void reset() {

        // A new run id makes every callback of the previous run stale.
        this.executionId = System.currentTimeMillis();

        this.runningExecutors = 0;
    }

    /**
     * Aborts a currently running execution.
     */
    public void abort() {

        // Outstanding callbacks are then ignored, and the aborted run's handler is never called.
        reset();
    }

}
