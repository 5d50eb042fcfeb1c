package com.lanbelor.gwt.executor;

/**
 * Pairs an id with the creator of its executor. The container keys executors, properties and
 * results by this id, not by the creator's getId.
 */
public class ModuleStatusExecutorInfo<INPUT, RESULT> {

    protected String id = null;
    protected ModuleStatusExecutorCreator<ModuleStatusExecutor<INPUT, RESULT>> executor = null;

    /**
     * Explicit constructor.
     *
     * @param id Set to String
     * @param executor Set to ModuleStatusExecutorCreator<ModuleStatusExecutor<INPUT, RESULT>>
     */
    public ModuleStatusExecutorInfo(final String id,
            final ModuleStatusExecutorCreator<ModuleStatusExecutor<INPUT, RESULT>> executor) {

        this.id = id;
        this.executor = executor;
    }

    /**
     * Getter for the id.
     *
     * @return Return String
     */
    public String getId() {
        return this.id;
    }

    /**
     * Getter for the executor.
     *
     * @return Return ModuleStatusExecutorCreator<ModuleStatusExecutor<INPUT,RESULT>>
     */
    public ModuleStatusExecutorCreator<ModuleStatusExecutor<INPUT, RESULT>> getExecutor() {
        return this.executor;
    }

}
