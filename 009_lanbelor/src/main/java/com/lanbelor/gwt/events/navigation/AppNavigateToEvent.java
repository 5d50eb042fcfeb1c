package com.lanbelor.gwt.events.navigation;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event carrying the id of a module to navigate to. Handlers receive it through
 * onAppNavigateToEvent and read the target with getModuleId.
 */
public class AppNavigateToEvent extends GwtEvent<AppNavigateToHandler> {

    /** Type used to register the {@link AppNavigateToEvent} event {@link GwtEvent.Type}. */
    private static Type<AppNavigateToHandler> TYPE = new Type<AppNavigateToHandler>();

    protected final String moduleId;

    /**
     * Explicit constructor.
     *
     * @param moduleId Set to String
     */
    public AppNavigateToEvent(final String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Returns type {@link #TYPE}.
     *
     * @return Return {@link #TYPE}
     */
    public static Type<AppNavigateToHandler> getType() {
        return TYPE;
    }

    /**
     * Fires event.
     *
     * @param source Set to HasAppNavigateToHandlers
     * @param event Set to AppNavigateToEvent
     */
    protected static void fire(final HasAppNavigateToHandlers source, final AppNavigateToEvent event) {
        source.fireEvent(event);
    }

    /* (non-Javadoc)
     * @see com.google.gwt.event.shared.GwtEvent#getAssociatedType()
     */
    /** {@inheritDoc} */
    @Override
    public Type<AppNavigateToHandler> getAssociatedType() {
        return TYPE;
    }

    /* (non-Javadoc)
     * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event.shared.
     * EventHandler)
     */
    /** {@inheritDoc} */
    @Override
    protected void dispatch(final AppNavigateToHandler handler) {
        handler.onAppNavigateToEvent(this);
    }

    /**
     * @return the module id
     */
    public String getModuleId() {
        return this.moduleId;
    }
}
