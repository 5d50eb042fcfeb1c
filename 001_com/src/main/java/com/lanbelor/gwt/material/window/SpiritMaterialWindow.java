package com.lanbelor.gwt.material.window;

import com.google.gwt.user.client.ui.RootPanel;

/**
 * Window that can optionally stay attached to the widget tree after closing.
 * @see SpiritMaterialWindowBase
 */
public class SpiritMaterialWindow extends SpiritMaterialWindowBase {

	protected boolean isPermanentlyAttached = false;
 
	/**
	 * Not permanently attached by default, so closing removes the window from the root panel.
	 */
	public SpiritMaterialWindow() {
		this(false);
	}
	
	public SpiritMaterialWindow(boolean isPermanentlyAttached) {
		super();
		this.isPermanentlyAttached = isPermanentlyAttached;
	}

	/**
	 * Removes this window from the root panel unless it is permanently attached, then closes it.
	 */
	@Override
	public void close() {
		// The isAttached check skips removal when the window is not in the widget tree. Permanent
		// windows are only closed.
		if (!isPermanentlyAttached && isAttached()) {
			RootPanel.get().remove(this);
		}
		super.close();
	}

	public boolean isPermanentlyAttached() {
		return isPermanentlyAttached;
	}
	/**
	 * If true this window is kept in the widget tree when it is closed.
	 * @param isPermanentlyAttached True to keep the window attached, false otherwise. Default is <code>FALSE</code>.
	 */
	public void setPermanentlyAttached(boolean isPermanentlyAttached) {
		this.isPermanentlyAttached = isPermanentlyAttached;
	}
}
