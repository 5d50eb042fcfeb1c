/*
 * Extends the material text box with clearing that respects placeholders, blur validation that can
 * be switched on and off, and Spirit versions of the enabled and read-only mixins. clear resets
 * the value and marks the label active while a placeholder is set, so the label stays above the
 * placeholder text. setupBlurValidation keeps its state in the two registration fields. The mixins
 * are created on their first request and then reused.
 */
package com.lanbelor.gwt.material.textbox;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.ValueBoxBase;

import gwt.material.design.client.base.AbstractValueWidget;
import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.base.mixin.EnabledMixin;
import gwt.material.design.client.base.mixin.ReadOnlyMixin;
import gwt.material.design.client.base.mixin.SpiritEnabledMixin;
import gwt.material.design.client.base.mixin.SpiritReadOnlyMixin;
import gwt.material.design.client.ui.MaterialTextBox;
import gwt.material.design.client.ui.MaterialValueBox;

public class SpiritMaterialTextBox extends MaterialTextBox
{
	protected HandlerRegistration handlerRegistrationBlur = null;
	protected HandlerRegistration handlerRegistrationAttachBlur = null;
	
	@Override
	public void clear()
	{
		super.clear();
		
		// keep the label active while a placeholder is shown
		if(!getPlaceholder().isEmpty())
			getLabel().setStyleName("active");
		
		validate(false);
	}
	
	protected void setupBlurValidation()
	{
		GWT.log("setupBlurValidation");
		GWT.log("handlerRegistrationBlur: " + handlerRegistrationBlur);
		
		// When blur validation is on and no blur handler is stored, the handler is added now if
		// the input is attached, or else from the input's next attach or detach event. When it is
		// off, a stored handler is removed.
		if (isValidateOnBlur())
		{
			if (handlerRegistrationBlur == null)
			{
				// Make sure blur is only installed once
				final AbstractValueWidget inputWidget = (AbstractValueWidget) getValidatorMixin().getInputWidget();
				
				if (!inputWidget.isAttached())
				{
					// This guard stops repeated calls made before attachment from stacking more
					// attach handlers.
					if (handlerRegistrationAttachBlur == null)
					{
						handlerRegistrationAttachBlur = registerHandler(inputWidget.addAttachHandler(new AttachEvent.Handler()
						{
							
							@Override
							public void onAttachOrDetach(AttachEvent event)
							{
								GWT.log("addAttachHandler-HandlerBlur");
								// This runs on every attach and on every detach event, and it
								// replaces the stored registration each time, so the field refers
								// only to the newest blur handler.
								handlerRegistrationBlur = inputWidget.addBlurHandler(blurEvent -> {
									GWT.log("HandlerBlur-from-attachHandler");
									// isValidateOnBlur is read when the blur happens, not when the
									// handler was installed.
									validate(isValidateOnBlur());});
								
							}
						}));
					}
				}
				else
				{
					handlerRegistrationBlur = inputWidget.addBlurHandler(event -> {GWT.log("HandlerBlur-from-itselfr");validate(isValidateOnBlur());});
				}
			}
		}
		else if (handlerRegistrationBlur != null)
		{
			// Remove the Handler if validateOnBlur is false
			handlerRegistrationBlur.removeHandler();
			// Clearing the field lets a later call with blur validation on register a new handler.
			handlerRegistrationBlur = null;
		}
	}
	
	/**
	 * Our own instance of Enabled Mixin
	 */
	protected SpiritEnabledMixin<MaterialWidget> enabledMixin;
    
	/**
	 * Our own instance of Read Only Mixin
	 */
	protected ReadOnlyMixin<MaterialValueBox, ValueBoxBase> readOnlyMixin;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ReadOnlyMixin<MaterialValueBox, ValueBoxBase> getReadOnlyMixin() {
        if (readOnlyMixin == null) {
            readOnlyMixin = new SpiritReadOnlyMixin<>(this, valueBoxBase);
        }
        return readOnlyMixin;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    protected EnabledMixin<MaterialWidget> getEnabledMixin() {
        // Every caller gets the same SpiritEnabledMixin, because it is created once here.
        if (enabledMixin == null) {
            enabledMixin = new SpiritEnabledMixin<>(this);
        }
        return enabledMixin;
    }
}
