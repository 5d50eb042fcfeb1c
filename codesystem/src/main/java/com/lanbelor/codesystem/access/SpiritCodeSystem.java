/*
 * Root item type that CSListener callbacks receive; adds only listener registration to CodeItem.
 */
package com.lanbelor.codesystem.access;

/**
 * The root item of a loaded code system. Listeners hear about reloads of the code system.
 */
public interface SpiritCodeSystem extends CodeItem {

	void addListener(CSListener listener);
}
