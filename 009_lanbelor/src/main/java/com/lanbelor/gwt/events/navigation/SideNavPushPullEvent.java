package com.lanbelor.gwt.events.navigation;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event without payload, so every instance carries the same signal. Handlers registered under TYPE
 * are called through onResponseReceived.
 */
public class SideNavPushPullEvent extends GwtEvent<SideNavPushPullEventHandler> {

    /** Type used to register the {@link SideNavPushPullEvent} event {@link GwtEvent.Type}. */
    public static Type<SideNavPushPullEventHandler> TYPE =
            new Type<SideNavPushPullEventHandler>();

    /* (non-Javadoc)
     * @see com.google.gwt.event.shared.GwtEvent#getAssociatedType()
     */
    /** {@inheritDoc} */
    @Override
    public Type<SideNavPushPullEventHandler> getAssociatedType() {
        return TYPE;
    }

    /* (non-Javadoc)
     * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event.shared.
     * EventHandler)
     */
    /** {@inheritDoc} */
    @Override
    protected void dispatch(final SideNavPushPullEventHandler handler) {
        handler.onResponseReceived(this);
    }
}
