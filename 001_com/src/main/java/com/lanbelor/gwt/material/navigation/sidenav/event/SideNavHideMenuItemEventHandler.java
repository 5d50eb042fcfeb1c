/*
 * Callback that receives each dispatched hide event through onHide.
 */
package com.lanbelor.gwt.material.navigation.sidenav.event;

import com.google.gwt.event.shared.EventHandler;

public interface SideNavHideMenuItemEventHandler extends EventHandler
{
    void onHide(SideNavHideMenuItemEvent event);
}
