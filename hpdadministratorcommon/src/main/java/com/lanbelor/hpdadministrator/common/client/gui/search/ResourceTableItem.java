/*
 * Base for a clickable row widget. The constructor wraps a panel, gives it a pointer cursor and
 * routes its clicks to onResourceSelect. setResource stores the resource, empties the panel and
 * lets the subclass's render fill it again.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import gwt.material.design.client.ui.MaterialPanel;

/**
 * One row of a {@link ResourceTable}: shows a resource and reports a click on it through
 * {@link #onResourceSelect(FhirObjectWrapper)}.
 */
public abstract class ResourceTableItem extends Composite
{
	protected MaterialPanel panel = new MaterialPanel();

	protected FhirObjectWrapper resource = null;

	protected ResourceTableItem()
	{
		initWidget(panel);
		panel.getElement().getStyle().setCursor(com.google.gwt.dom.client.Style.Cursor.POINTER);
		panel.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				// The field is read when the click happens, not when the handler is made, so the
				// row reports the resource set last; before any setResource the click does
				// nothing.
				if (resource != null)
				{
					onResourceSelect(resource);
				}
			}
		});
	}

	/**
	 * @return the resource shown, or null if the entry holds none of the configured type
	 */
	public FhirObjectWrapper getResource()
	{
		return resource;
	}

	/**
	 * Shows another version of the resource.
	 * 
	 * @param resource the resource
	 */
	public void setResource(FhirObjectWrapper resource)
	{
		this.resource = resource;
		// Clearing first keeps render from appending to the widgets of the previous resource, and
		// render runs after the assignment so it reads the new value.
		panel.clear();
		render();
	}

	/**
	 * Fills the panel from the resource.
	 */
	protected abstract void render();

	/**
	 * Called when the row was clicked.
	 * 
	 * @param resource the resource of the row
	 */
	public abstract void onResourceSelect(FhirObjectWrapper resource);
}
