package com.lanbelor.gwt.material.navigation.breadcrumbs;

import com.google.gwt.dom.client.Style;
import com.lanbelor.gwt.module.Module;

import gwt.material.design.client.ui.MaterialBreadcrumb;

public class SpiritMaterialBreadCrumb extends MaterialBreadcrumb
{
	/** This breadcrumb's module. */
	Module<?> module = null;
	
	/**
	 * Creates an instance of {@link SpiritMaterialBreadCrumb}.
	 * 
	 * @param module
	 *            This breadcrumb's module.
	 */
	public SpiritMaterialBreadCrumb(Module<?> module)
	{
		this.module = module;
		// A null module leaves the breadcrumb without text, title or link.
		if (module != null)
		{
			setText(module.getDisplayName());
			setTitle(module.getToolTip());
			// Folders get no history token, so clicking them does not navigate; the default cursor
			// keeps them from looking clickable.
			if (!module.isFolder())
			{
				setTargetHistoryToken(module.getId());
			} else {
				getElement().getStyle().setCursor(Style.Cursor.DEFAULT);
			}
		}
	}

	/**
	 * Gets this breadcrumb's module.
	 * 
	 * @return This breadcrumb's module.
	 */
	public Module<?> getModule()
	{
		return module;
	}

	/**
	 * Sets this breadcrumb's module.
	 * 
	 * @param module
	 *            This breadcrumb's module.
	 */
	public void setModule(Module<?> module)
	{
		// Text and title are not refreshed here; call updateText() afterwards.
		this.module = module;
	}
	
	/**
	 * Update's this breadcrumb's text.
	 */
	public void updateText()
	{
		if (module != null)
		{
			setText(module.getDisplayName());
			setTitle(module.getToolTip());
		}
	}
}
