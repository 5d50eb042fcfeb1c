/*
 * Receives each SideNavPushPullEvent dispatched to it through onResponseReceived.
 */
package com.lanbelor.gwt.events.navigation;

import com.google.gwt.event.shared.EventHandler;

public interface SideNavPushPullEventHandler extends EventHandler {
    void onResponseReceived(SideNavPushPullEvent event);
}
