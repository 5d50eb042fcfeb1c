package com.lanbelor.gwt.material.button;

import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.material.button.resources.ResourcesSpiritMaterialButton;

import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.base.mixin.EnabledMixin;
import gwt.material.design.client.base.mixin.SpiritEnabledMixin;
import gwt.material.design.client.ui.MaterialButton;

/**
 * Adds the Spirit button stylesheet and aria-hides the icon. Enabled handling goes through
 * SpiritEnabledMixin instead of the inherited mixin.
 */
public class SpiritMaterialButton extends MaterialButton
{
	protected static ResourcesSpiritMaterialButton resources = GWT.create(ResourcesSpiritMaterialButton.class);
	
	protected SpiritEnabledMixin<MaterialWidget> enabledMixin;
	
	public SpiritMaterialButton()
	{
		resources.gss().ensureInjected();
		
		// Hides the icon element from assistive technology via aria-hidden.
		Roles.getImgRole().setAriaHiddenState(getIcon().getElement(), true);
	}
	
	@Override
	protected EnabledMixin<MaterialWidget> getEnabledMixin()
	{
		// Created on first request and then reused, so every caller gets the same mixin instance.
		if (enabledMixin == null)
		{
			enabledMixin = new SpiritEnabledMixin<MaterialWidget>(this);
		}
		return enabledMixin;
	}
}
