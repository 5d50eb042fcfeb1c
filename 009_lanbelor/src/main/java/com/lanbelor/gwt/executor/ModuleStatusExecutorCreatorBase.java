/*
 * Creates one executor lazily inside a GWT.runAsync split point and shares it among callers. The
 * first createAsync starts the load and sets loading. Callers arriving during the load wait in
 * createAsyncCallbacks, and every waiting caller then gets the same outcome. After a successful
 * creation, later calls receive the stored executor at once. Subclasses supply createExecutor,
 * setExecutor and getExecutor, and a null from getExecutor is what marks the executor as not yet
 * created.
 */
package com.lanbelor.gwt.executor;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ModuleStatusExecutorCreatorBase<T extends ModuleStatusExecutor<Object, HashMap<String, Boolean>>>
        implements ModuleStatusExecutorCreator<T> {

    /**
     * Used in this class only for its logger.
     */
    protected ClientFactory clientFactory = GWT.create(ClientFactory.class);
    protected String id = null;

    /**
     * Set when a load starts and cleared only after a load or creation failure; while it is true,
     * new callers are queued instead of starting a second load.
     */
    protected boolean loading = false;
    protected ArrayList<CallbackCreateAsync<T>> createAsyncCallbacks =
            new ArrayList<CallbackCreateAsync<T>>(0);

    /**
     * Explicit constructor.
     *
     * @param id Set to String
     */
    public ModuleStatusExecutorCreatorBase(final String id) {

        this.id = id;
    }

    /**
     * Called inside the runAsync success callback, so it runs only after the split code has
     * loaded; an exception thrown here is reported as onCreateFailed.
     */
    protected abstract T createExecutor();

    /**
     * Stores the new executor, so that getExecutor returns it and later createAsync calls skip
     * loading.
     */
    protected abstract void setExecutor(T executor);

    protected abstract T getExecutor();

    /* (non-Javadoc)
     * @see com.lanbelor.gwt.executor.ModuleStatusExecutorCreator#getId()
     */
    /** {@inheritDoc} */
    @Override
    public String getId() {

        return this.id;
    }

    /* (non-Javadoc)
     * @see com.lanbelor.gwt.executor.ModuleStatusExecutorCreator#createAsync(com.lanbelor.gwt.
     * codesplit.client.asynccreation.CallbackCreateAsync)
     */
    /** {@inheritDoc} */
    @Override
    public void createAsync(final CallbackCreateAsync<T> callback) {

        if (getExecutor() == null) {

            // A load is already running, so the callback is queued rather than starting another
            // runAsync.
            if (this.loading) {

                this.clientFactory.getLogger().debug("Executor currently loading -> add as listener");

                // contains uses equals, so the same callback passed twice during one load is
                // queued once.
                if (!this.createAsyncCallbacks.contains(callback)) {

                    this.clientFactory.getLogger().debug("Adding as listener");

                    this.createAsyncCallbacks.add(callback);
                }

            } else {

                // Set before runAsync so that callers arriving during the load take the queueing
                // branch.
                this.loading = true;

                this.clientFactory.getLogger().debug("Executor not created before -> do now");

                this.clientFactory.getLogger().debug("ModuleStatusExecutorCreatorBase.GWT.runAsync: " + getId());
                // Only the caller that starts the load gets onLoadStart; queued callers see only
                // onLoadFinished.
                callback.onLoadStart();
                GWT.runAsync(new RunAsyncCallback() {

                    /* (non-Javadoc)
                     * @see
                     * com.google.gwt.core.client.RunAsyncCallback#onFailure(java.lang.Throwable)
                     */
                    /** {@inheritDoc} */
                    @Override
                    public void onFailure(final Throwable reason) {

                        // The end of the load is reported to every waiting callback before any
                        // failure is reported.
                        callback.onLoadFinished();
                        for (CallbackCreateAsync<T> currentCallback : ModuleStatusExecutorCreatorBase.this.createAsyncCallbacks) {

                            currentCallback.onLoadFinished();
                        }

                        callback.onCreateFailed(reason);

                        for (CallbackCreateAsync<T> currentCallback : ModuleStatusExecutorCreatorBase.this.createAsyncCallbacks) {

                            currentCallback.onCreateFailed(reason);
                        }
                        // Clearing the queue and the loading flag lets a later createAsync retry
                        // the whole load.
                        ModuleStatusExecutorCreatorBase.this.createAsyncCallbacks.clear();
                        ModuleStatusExecutorCreatorBase.this.loading = false;
                    }

                    /*
                     * (non-Javadoc)
                     * @see com.google.gwt.core.client.RunAsyncCallback#onSuccess()
                     */
                    /** {@inheritDoc} */
                    @Override
                    public void onSuccess() {

                        callback.onLoadFinished();
                        for (CallbackCreateAsync<T> currentCallback : ModuleStatusExecutorCreatorBase.this.createAsyncCallbacks) {

                            currentCallback.onLoadFinished();
                        }

                        ModuleStatusExecutorCreatorBase.this.clientFactory.getLogger().debug(
                                "ModuleStatusExecutorCreatorBase.createAsync: " + getId());
                        try {

                            // An exception from createExecutor or setExecutor goes to
                            // onCreateFailed for every caller, with the same reset as a load
                            // failure.
                            ModuleStatusExecutorCreatorBase.this.setExecutor(createExecutor());

                        } catch (Exception e) {

                            e.printStackTrace();
                            callback.onCreateFailed(e);

                            for (CallbackCreateAsync<T> currentCallback : ModuleStatusExecutorCreatorBase.this.createAsyncCallbacks) {

                                currentCallback.onCreateFailed(e);
                            }

                            ModuleStatusExecutorCreatorBase.this.createAsyncCallbacks.clear();
                            ModuleStatusExecutorCreatorBase.this.loading = false;

                            return;
                        }

                        // The caller that started the load is told first, then queued callers in
                        // arrival order, each with the instance from getExecutor.
                        callback.onCreated(getExecutor());

                        for (CallbackCreateAsync<T> currentCallback : ModuleStatusExecutorCreatorBase.this.createAsyncCallbacks) {

                            currentCallback.onCreated(getExecutor());
                        }

                        // The queue is emptied so these callbacks are never notified again.
                        ModuleStatusExecutorCreatorBase.this.createAsyncCallbacks.clear();
                    }
                });
            }
        } else {

            this.clientFactory.getLogger().debug("Executor already created before -> do not create again");
            // Already created, so the callback is answered at once with no onLoadStart or
            // onLoadFinished calls.
            callback.onCreated(getExecutor());
        }
    }

}
