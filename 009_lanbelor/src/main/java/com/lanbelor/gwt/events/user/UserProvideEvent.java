package com.lanbelor.gwt.events.user;

import com.google.gwt.event.shared.GwtEvent;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * Carries the user as an answer for {@link UserRequestEvent}.
 */
public class UserProvideEvent extends GwtEvent<UserProvideEventHandler> {

    /** Type used to register the {@link UserProvideEvent} event {@link GwtEvent.Type}. */
    public static final Type<UserProvideEventHandler> TYPE =
            new Type<UserProvideEventHandler>();

    /* (non-Javadoc)
     * @see com.google.gwt.event.shared.GwtEvent#getAssociatedType()
     */
    /** {@inheritDoc} */
    @Override
    public Type<UserProvideEventHandler> getAssociatedType() {
        // This returns the same shared instance as getType(), so handlers registered under
        // getType() receive every event of this class.
        return TYPE;
    }

    /**
     * Returns type {@link #TYPE}.
     *
     * @return Return {@link #TYPE}
     */
    public static Type<UserProvideEventHandler> getType() {
        return TYPE;
    }

    /**
     * Optional: null is accepted, so handlers must cope with a missing user.
     */
    private SpiritUserClientDto user = null;

    /**
     * Explicit constructor.
     *
     * @param user Set to SpiritUserClientDto - Optional
     */
    public UserProvideEvent(final SpiritUserClientDto user) {
        // The user is stored as given and is not checked.
        this.user = user;
    }

    /**
     * Getter for the user.
     *
     * @return Return SpiritUserClientDto
     */
    public SpiritUserClientDto getUser() {
        return this.user;
    }

    /* (non-Javadoc)
     * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event.shared.
     * EventHandler)
     */
    /** {@inheritDoc} */
    @Override
    protected void dispatch(final UserProvideEventHandler handler) {
        handler.onUserProvide(this);
    }

}
