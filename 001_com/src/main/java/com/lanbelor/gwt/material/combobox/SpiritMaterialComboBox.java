/*
 * Extends the material combo box with keyboard focus handling, ARIA labelling and selective
 * clearing. The constructor injects the stylesheet, gives the label an id built from a unique
 * widget id, and registers a close handler that moves focus back to the select2 selection box in
 * single-selection mode. load() moves the error label to the end of the widget and points
 * aria-labelledby of the hidden select, the search input in multiple mode, and the selection span
 * at that label id, which therefore has to be set before load runs. clear() drops added child
 * widgets and items, while clearSelection() resets only the chosen value.
 */
package com.lanbelor.gwt.material.combobox;

import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.material.combobox.resources.SpiritMaterialComboBoxResources;
import com.lanbelor.gwt.material.combobox.resources.css.ResourceGssSpiritMaterialComboBox;

import gwt.material.design.addins.client.combobox.MaterialComboBox;
import gwt.material.design.addins.client.combobox.js.JsComboBox;
import gwt.material.design.client.base.AbstractValueWidget;
import gwt.material.design.client.base.mixin.ErrorMixin;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.jquery.client.api.JQueryElement;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * extends {@link MaterialComboBox} parent component by adding some behaviours
 * 
 * Uses JQuery API
 * 
 * @param <T> 
 * value type of widget
 */
public class SpiritMaterialComboBox<T> extends MaterialComboBox<T>
{

	protected ResourceGssSpiritMaterialComboBox gssResource = null;

	/** focusable panel opening the combo box when it gets the focus */
	protected MaterialPanel focusPanel = new MaterialPanel("spirit-combobox-focus-panel");

	protected ErrorMixin<AbstractValueWidget, MaterialLabel> errorMixin;

	/**
	 * Unique DOM id prefix; the label id becomes this value plus "-label", and load() uses that id
	 * for every aria-labelledby it sets.
	 */
	protected String widgetId = DOM.createUniqueId();

	public SpiritMaterialComboBox()
	{
		gssResource = SpiritMaterialComboBoxResources.INSTANCE.gss();
		gssResource.ensureInjected();

		this.addStyleName(gssResource.spiritMaterialComboBox());

		getLabel().setId(widgetId + "-label");

		addCloseHandler(new CloseHandler<T>()
		{
			@Override
			public void onClose(final CloseEvent<T> event)
			{
				if (!isMultiple())
				{
					// The selector reaches the selection box that select2 renders inside the
					// widget; focusing it after close keeps keyboard focus on the widget's visible
					// box, which is skipped in multiple mode.
					final JQueryElement selectionElement = JsComboBox.$(getElement()).find(".select2.select2-container .selection .select2-selection");
					selectionElement.asElement().focus();
				}
			}
		});
				
		setPlaceholder("");
	}

	/**
	 * Puts the focus panel first among the children with tabindex 0 and opens the drop-down on
	 * every focusin it receives, so tabbing into the widget opens it; unloadFocusPanel detaches
	 * that handler.
	 */
	protected void loadFocusPanel()
	{
		focusPanel.getElement().setTabIndex(0);
		
		insert(focusPanel, 0);

		final JsComboBox element = JsComboBox.$(focusPanel.getElement());
		
		element.on("focusin", "", e -> {
			open();
			
			// Returning true from the jQuery handler lets the focus event continue its normal
			// propagation and default action.
			return true;
		});
	}

	protected void unloadFocusPanel()
	{
		final JsComboBox element = JsComboBox.$(focusPanel.getElement());

		element.off("focusin");
		element.off("focusout");
	}

	@Override
	public void load()
	{
		super.load();
		
		// The error label is given no top margin because the next step moves it directly after the
		// combo box content.
		getErrorLabel().setMarginTop(0.0);

		// Appending an element that is already in the DOM moves it, so the error label ends up as
		// the last child, after whatever super.load() added.
		JsComboBox.$(getElement()).append(getErrorLabel().getElement());
		
		// Each lookup below is guarded by a null check, so a missing piece of select2 markup just
		// leaves that element without a label reference.
		final Element selectElement = JsComboBox.$(getElement()).find("select.select2-hidden-accessible").asElement();
		
		if (selectElement != null)
		{
			Roles.getListboxRole().setAriaLabelledbyProperty(selectElement, Id.of(getLabel().getElement()));
		}
		
		if (isMultiple())
		{
			final Element inputElement = JsComboBox.$(getElement()).find("input.select2-search__field").asElement();
			
			if (inputElement != null)
			{
				Roles.getListboxRole().setAriaLabelledbyProperty(inputElement, Id.of(getLabel().getElement()));
			}
		}
		
		final Element spanComboboxElement = JsComboBox.$(getElement()).find("span.select2-selection").asElement();
		
		if (spanComboboxElement != null)
		{
			Roles.getComboboxRole().setAriaLabelledbyProperty(spanComboboxElement, Id.of(getLabel().getElement()));
		}		
	}

	@Override
	public void unload()
	{
		super.unload();
	}

	/**
	 * clear component from all widgets excepts label,
	 * error label, {@link #listbox}, {@link #focusPanel}
	 */
	@Override
	public void clear()
	{
		final Iterator<Widget> it = iterator();

		Widget widget = null;
		
		for (; it.hasNext();)
		{
			widget = it.next();

			// Identity comparisons keep the label, the error label, the listbox and the focus
			// panel; every other child is removed through the iterator so iteration stays
			// consistent.
			if ((widget != getLabel()) && (widget != getErrorLabel()) && (widget != listbox) && (widget != focusPanel))
			{
				it.remove();
			}
		}

		// The listbox options and the values list are emptied together because subclasses read
		// values by the listbox's selected index.
		listbox.clear();
		
		values.clear();
	}
	
	/**
	 * 
	 * @return the first selected value among values list
	 */
	public T getSingleValue()
	{
		// Returns null both when nothing is selected and when the parent returns null; with values
		// a and b selected it returns a.
		final List<T> values = getSelectedValue();
		
		if (values != null && !values.isEmpty())
		{
			return values.get(0);
		}
		
		return null;
	}
	
	/**
	 * clear selection without firing event
	 */
	public void clearSelection()
	{
		clearSelection(false);
	}
	
	/**
	 * 
	 * @param fireChangeEvent
	 * whether the change event shall be fired on clearing selection
	 */
	public void clearSelection(boolean fireChangeEvent)
	{
		String eventName = "";
		
		if (fireChangeEvent)
		{
			/** fires change event which is managed by listener in MaterialComboBox */
			eventName = "change";
		}else{
			/** triggers an internal change event of select2js which doesn't fire MaterialComboBox.ChangeEvent */
			eventName = "change.select2";
		}
		
		// Setting the select's value to an empty string deselects every option, and triggering the
		// chosen event name decides whether MaterialComboBox's change listener reacts.
		JsComboBox.$(listbox.getElement()).val("").trigger(eventName, -1);
	}

	@Override
	public ErrorMixin<AbstractValueWidget, MaterialLabel> getErrorMixin()
	{
		// Created on first call and cached, so every caller shares one mixin tied to this widget,
		// its error label and the listbox widget.
		if (errorMixin == null)
		{
			errorMixin = new ErrorMixin<AbstractValueWidget, MaterialLabel>(this, getErrorLabel(), getListbox().asWidget());
		}
		
		return errorMixin;
	}
}
