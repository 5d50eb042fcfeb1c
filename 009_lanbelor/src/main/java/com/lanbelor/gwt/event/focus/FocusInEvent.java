/*
 * GWT DOM event for "focusin". TYPE is built once from a prototype instance, and dispatch forwards
 * each event to FocusInHandler.onFocusIn.
 */
package com.lanbelor.gwt.event.focus;

import com.google.gwt.event.dom.client.DomEvent;

/**
 * The DOM "focusin" event: unlike "focus" it bubbles, so one handler on the body sees every
 * element that gets the focus.
 */
public class FocusInEvent extends DomEvent<FocusInHandler> {

	/**
	 * The prototype instance passed here is what GWT reuses when firing events of this type.
	 */
	private static final Type<FocusInHandler> TYPE = new Type<FocusInHandler>("focusin", new FocusInEvent());

	public static Type<FocusInHandler> getType() {
		return TYPE;
	}

	protected FocusInEvent() {
	}

	@Override
	public final Type<FocusInHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(FocusInHandler handler) {
		handler.onFocusIn(this);
	}

}
