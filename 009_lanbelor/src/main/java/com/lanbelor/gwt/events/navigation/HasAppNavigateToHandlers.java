package com.lanbelor.gwt.events.navigation;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

/**
 * Source of AppNavigateToEvent. The static fire method takes such a source and calls its
 * fireEvent.
 */
public interface HasAppNavigateToHandlers extends HasHandlers {

    /**
     * Adds given handler.
     *
     * @param handler Set to AppNavigateToHandler
     * @return Return HandlerRegistration
     */
    HandlerRegistration addAppNavigateToHandler(final AppNavigateToHandler handler);
}
