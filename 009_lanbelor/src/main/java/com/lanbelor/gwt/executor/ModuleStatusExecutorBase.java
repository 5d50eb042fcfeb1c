/*
 * Implements the shared part of an executor: a required id, a display name, an action registry,
 * and an execute method that hands the work to the subclass's doExecute with a wrapping callback.
 * When doExecute reports back, the wrapper logs, calls finish and through it doFinish, and only
 * then forwards the outcome to the caller's callback if one was given. Helper methods build
 * Boolean result maps keyed by this executor's id.
 */
package com.lanbelor.gwt.executor;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public abstract class ModuleStatusExecutorBase<INPUT, RESULT> implements ModuleStatusExecutor<INPUT, RESULT> {

    protected ClientFactory clientFactory = GWT.create(ClientFactory.class);
    protected String id = null;
    protected String displayName = null;
    /**
     * Registered actions, keyed by each action's getId value and filled only through
     * registerAction.
     */
    protected HashMap<String, ModuleStatusExecutorAction<INPUT>> actions =
            new HashMap<String, ModuleStatusExecutorAction<INPUT>>(0);

    /**
     * Explicit constructor.
     *
     * @param id Set to String
     */
    public ModuleStatusExecutorBase(final String id) {

        // A null or "" id fails with IllegalArgumentException before any field is set, so every
        // instance has an id for its log lines and result keys.
        if (id == null || id.isEmpty()) {

            throw new IllegalArgumentException("Given Id for ModuleStatusExecutor is NULL or EMPTY!");
        }

        this.id = id;
    }

    /**
     * Subclasses report through the given callback, which is the wrapper built in execute; if they
     * call the caller's callback directly, finish and doFinish are skipped.
     */
    protected abstract void doExecute(final INPUT input, final HashMap<String, String> properties,
            final AsyncCallback<RESULT> onFinishedCallback);

    /**
     * Receives the result, or null after a failure, before the caller's callback hears of it.
     */
    protected abstract void doFinish(final RESULT result);

    /* (non-Javadoc)
     * @see com.lanbelor.gwt.executor.ModuleStatusExecutor#getId()
     */
    /** {@inheritDoc} */
    @Override
    public String getId() {
        return this.id;
    }

    /* (non-Javadoc)
     * @see com.lanbelor.gwt.executor.ModuleStatusExecutor#execute()
     */
    /** {@inheritDoc} */
    @Override
    public void execute(final INPUT input, final HashMap<String, String> properties,
            final AsyncCallback<RESULT> onFinishedCallback) {

        doExecute(input, properties, new AsyncCallback<RESULT>() {

            /* (non-Javadoc)
             * @see com.google.gwt.user.client.rpc.AsyncCallback#onFailure(java.lang.Throwable
             * )
             */
            /** {@inheritDoc} */
            @Override
            public void onFailure(final Throwable caught) {

                ModuleStatusExecutorBase.this.clientFactory.getLogger().debug(
                        ModuleStatusExecutorBase.this.id + ".onFailure");
                // A failure still runs finish, with null, so doFinish sees every end of a run;
                // afterwards the caller gets the original Throwable.
                finish(null);

                // The caller's callback is optional; when it is null, the outcome is not
                // forwarded.
                if (onFinishedCallback != null) {

                    onFinishedCallback.onFailure(caught);
                }
            }

            /* (non-Javadoc)
             * @see com.google.gwt.user.client.rpc.AsyncCallback#onSuccess(java.lang.Object)
             */
            /** {@inheritDoc} */
            @Override
            public void onSuccess(final RESULT result) {

                ModuleStatusExecutorBase.this.clientFactory.getLogger().debug(
                        ModuleStatusExecutorBase.this.id + ".onSuccess");
                // finish runs before the caller's onSuccess, so whatever doFinish sets up is
                // already in place when the caller reacts.
                finish(result);

                if (onFinishedCallback != null) {

                    onFinishedCallback.onSuccess(result);
                }
            }
        });
    }

    /* (non-Javadoc)
     * @see com.lanbelor.gwt.executor.ModuleStatusExecutor#getDisplayName()
     */
    /** {@inheritDoc} */
    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /* (non-Javadoc)
     * @see com.lanbelor.gwt.executor.ModuleStatusExecutor#setDisplayName(java.lang.String)
     */
    /** {@inheritDoc} */
    @Override
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * The single path from the wrapper to doFinish; an override here affects both the success and
     * failure paths.
     */
    protected void finish(final RESULT result) {

        doFinish(result);
    }

    /**
     * Builds a one-entry map keyed by this executor's id, e.g. id "X" and true give {X=true}.
     */
    protected HashMap<String, Boolean> createSingeValueResult(final boolean result) {

        final HashMap<String, Boolean> resultMap = new HashMap<String, Boolean>(0);
        resultMap.put(this.id, result);

        return resultMap;
    }

    /**
     * The same id-to-value pairing as a Map.Entry, so it can be passed to createMultiValueResult
     * next to entries with other keys.
     */
    protected Map.Entry<String, Boolean> createEntryDefaultSingleValue(final boolean value) {

        return new AbstractMap.SimpleEntry<String, Boolean>(this.id, value);
    }

    /**
     * Copies the entries into a new map; a null array gives an empty map, and a later entry with a
     * repeated key overwrites an earlier one, so (a,true),(a,false) gives {a=false}.
     */
    protected final HashMap<String, Boolean> createMultiValueResult(
            final Map.Entry<String, Boolean>... results) {

        HashMap<String, Boolean> resultMap = null;

        if (results != null) {

            resultMap = new HashMap<String, Boolean>(results.length);

            for (Map.Entry<String, Boolean> currentResult : results) {

                resultMap.put(currentResult.getKey(), currentResult.getValue());
            }

        } else {

            resultMap = new HashMap<String, Boolean>(0);
        }

        return resultMap;
    }

    /**
     * The first registration for an action id wins; a later action with the same getId is ignored
     * rather than replacing it.
     */
    public void registerAction(ModuleStatusExecutorAction<INPUT> actionToRegister) {

        if (!this.actions.containsKey(actionToRegister.getId())) {

            this.actions.put(actionToRegister.getId(), actionToRegister);
        }
    }

    /* (non-Javadoc)
     * @see com.lanbelor.gwt.executor.ModuleStatusExecutor#getAction(java.lang.String)
     */
    /** {@inheritDoc} */
    @Override
    public ModuleStatusExecutorAction<INPUT> getAction(final String id) {

        // Returns null when no action was registered under the id.
        return this.actions.get(id);
    }

}
