package com.lanbelor.gwt.events.user;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.gwt.events.base.RequestEvent;

/**
 * Request for the user. The class comment of UserProvideEvent describes that event as the answer
 * to this one.
 */
public class UserRequestEvent extends RequestEvent<UserRequestEventHandler> {

    /** Type used to register the {@link UserRequestEvent} event {@link GwtEvent.Type}. */
    public static final Type<UserRequestEventHandler> TYPE =
            new Type<UserRequestEventHandler>();

    /**
     * Explicit constructor.
     *
     * @param source Set to Object - Optional
     */
    public UserRequestEvent(final Object source) {
        // The source is passed to RequestEvent unchanged and may be null.
        super(source);
    }

    /* (non-Javadoc)
     * @see com.google.gwt.event.shared.GwtEvent#getAssociatedType()
     */
    /** {@inheritDoc} */
    @Override
    public Type<UserRequestEventHandler> getAssociatedType() {
        // This returns the same shared TYPE, so handlers registered under getType() receive these
        // requests.
        return TYPE;
    }

    /**
     * Returns type {@link #TYPE}.
     *
     * @return Return {@link #TYPE}
     */
    public static Type<UserRequestEventHandler> getType() {
        return TYPE;
    }

    /* (non-Javadoc)
     * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event.shared.
     * EventHandler)
     */
    /** {@inheritDoc} */
    @Override
    protected void dispatch(final UserRequestEventHandler handler) {
        handler.onUserRequest(this);
    }

}
