/*
 * Action that reads the navigationTarget property and pushes its value as a new browser History
 * token, which fires the history change event.
 */
package com.lanbelor.gwt.executor;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;

import java.util.HashMap;

public class ModuleStatusExecutorActionNavigation<INPUT> extends ModuleStatusExecutorActionBase<INPUT> {

    public static String PROPERTY_ACTION_NAVIGATION_TARGET = "navigationTarget";

    @Override
    public String getId() {
        // The id is "NAVIGATE", so registerAction stores this action under that key and getAction
        // finds it with the same string.
        return ModuleStatusExecutorActions.NAVIGATE.name();
    }

    @Override
    public void doAction(INPUT input, HashMap<String, String> properties, ModuleStatusExecutorStatus status) {

        GWT.log("ModuleStatusExecutorActionNavigation-doAction");

        // Null properties or a missing target leave history untouched.
        if (properties != null) {

            final String navigationTarget = properties.get(PROPERTY_ACTION_NAVIGATION_TARGET);

            if (navigationTarget != null) {

                // The true argument makes History fire a ValueChangeEvent for the new token to its
                // registered handlers.
                History.newItem(navigationTarget, true);
            }
        }

    }

}
