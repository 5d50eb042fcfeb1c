/*
 * Shows search results in a single unlabeled widget column, each row rendering its item's widget.
 * It keeps its own list of the rows last loaded, so a changed resource can be shown again without
 * loading the page anew.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import gwt.material.design.client.ui.table.MaterialDataTable;
import gwt.material.design.client.ui.table.cell.WidgetColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Result table of the organization and practitioner searches: one column, each row showing a
 * {@link ResourceTableItem}. The paging is done by the FHIR pager the search view puts above it.
 */
public class ResourceTable extends MaterialDataTable<ResourceTableItem>
{
	private List<ResourceTableItem> items = new ArrayList<ResourceTableItem>();

	/**
	 * Creates the table with its one widget column.
	 */
	public ResourceTable()
	{
		super();
		setUseStickyHeader(false);
		addColumn(new WidgetColumn<ResourceTableItem, Widget>()
		{
			@Override
			public Widget getValue(ResourceTableItem item)
			{
				return item.asWidget();
			}
		}, "");
	}

	/**
	 * Shows the given rows.
	 */
	@Override
	public void loaded(int startIndex, List<ResourceTableItem> data)
	{
		// A copy of the page is kept, so updateResource searches the rows shown regardless of
		// later changes to the given list.
		items = new ArrayList<ResourceTableItem>(data);
		super.loaded(startIndex, data);
	}

	/**
	 * Shows a changed resource in the row of the same type and id.
	 * 
	 * @param resource the changed resource; null changes nothing
	 * @throws Exception when the resource cannot be read
	 */
	public void updateResource(FhirObjectWrapper resource) throws Exception
	{
		// A resource without an id cannot be matched to a row.
		if (resource == null || resource.getId() == null)
		{
			return;
		}
		for (ResourceTableItem item : items)
		{
			FhirObjectWrapper shown = item.getResource();
			// A row matches when both the type and the id are equal; every matching row is
			// updated.
			if (shown != null && shown.getObjectType().equals(resource.getObjectType()) && resource.getId().equals(shown.getId()))
			{
				// The row gets a new wrapper built from the resource's text and the shown row's
				// data model, so it keeps the model that its parameters are read with.
				FhirObjectWrapper copy = new FhirObjectWrapper(resource.toString(), shown.getDataModel());
				item.setResource(copy);
			}
		}
	}
}
