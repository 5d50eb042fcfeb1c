/*
 * Callback interface registered through SpiritCodeSystem.addListener to take part in a code-system
 * reload.
 */
package com.lanbelor.codesystem.access;

/**
 * Called around the reload of a code system: first with the old root, then with the new one.
 */
public interface CSListener {

	void reloadStart(SpiritCodeSystem cs);

	void reloadFinihsed(SpiritCodeSystem cs);
}
