/*
 * Defines the contract shared by side-nav entries: each wraps a module, tracks selection and can
 * reload its label.
 */
package com.lanbelor.gwt.material.navigation.sidenav;

import com.google.gwt.user.client.ui.IsWidget;
import com.lanbelor.gwt.module.Module;

public interface MenuItem extends IsWidget {

	public void setModule(Module<?> module);

	public Module<?> getModule();

	public void setSelected(boolean isSelected);
	
	public boolean isSelected();
	
	public void setText(String text);
	
	public String getText();

	public void updateText();
}
