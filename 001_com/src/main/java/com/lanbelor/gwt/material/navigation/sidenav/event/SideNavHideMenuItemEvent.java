/*
 * Carries a module id and a hide flag as a GWT event. Handlers register under the shared TYPE, and
 * dispatch passes each event to their onHide method. Both values are set in the constructor and
 * can be changed afterwards through the setters.
 */
package com.lanbelor.gwt.material.navigation.sidenav.event;

import com.google.gwt.event.shared.GwtEvent;

public class SideNavHideMenuItemEvent extends GwtEvent<SideNavHideMenuItemEventHandler>
{
    public static final GwtEvent.Type<SideNavHideMenuItemEventHandler> TYPE = new GwtEvent.Type<SideNavHideMenuItemEventHandler>();

    @Override
    public GwtEvent.Type<SideNavHideMenuItemEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    public static GwtEvent.Type<SideNavHideMenuItemEventHandler> getType() {
        return TYPE;
    }

    @Override
    protected void dispatch(SideNavHideMenuItemEventHandler handler)
    {
        handler.onHide(this);
    }

    /**
     * The single constructor overwrites both defaults, so they never show on an instance built
     * through it.
     */
    protected String moduleId = null;
    protected boolean hide = true;

    public SideNavHideMenuItemEvent(String moduleId, boolean hide)
    {
        this.moduleId = moduleId;
        this.hide = hide;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
