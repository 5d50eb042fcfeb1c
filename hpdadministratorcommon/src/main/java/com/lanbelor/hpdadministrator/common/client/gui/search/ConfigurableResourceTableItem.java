/*
 * Builds one search result row from the result table configuration. Each configured column becomes
 * a grid column holding lines, and each line has an optional styled label followed by styled spans
 * of data values. The constructor takes the first resource that the configured selection finds in
 * the bundle entry. It attaches the data model to that resource before storing it, so render can
 * resolve parameters by their logical names. Data values are read from that resource or from the
 * first element an xpathSelect finds in it.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.google.gwt.core.client.GWT;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchResultTable;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchResultTableColumn;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchResultTableData;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchResultTableRow;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;

import gwt.material.design.client.ui.MaterialColumn;
import gwt.material.design.client.ui.MaterialRow;
import gwt.material.design.client.ui.html.Span;

import java.util.List;

/**
 * Table row laid out by the result table configuration: the columns (grid layouts) hold rows, each
 * row an optional label and data items. A data item shows the values of its parameter (a logical
 * name of the resource model), read from the element its xpathSelect names if one is set.
 */
public abstract class ConfigurableResourceTableItem extends ResourceTableItem
{
	private HpdSearchResultTable tableConfig;

	/**
	 * @param tableConfig the table configuration; its resource names the resource of the entry
	 * @param entry a bundle entry
	 * @param model the data model of the resource
	 * @throws Exception when the entry or the configuration cannot be read
	 */
	public ConfigurableResourceTableItem(HpdSearchResultTable tableConfig, FhirObjectWrapper entry, CodeItem model) throws Exception
	{
		this.tableConfig = tableConfig;
		// Only the first resource found is shown; if none is found, no resource is set here.
		List<FhirObjectWrapper> resources = entry.get(tableConfig.getResource());
		if (!resources.isEmpty())
		{
			FhirObjectWrapper found = resources.get(0);
			found.setDataModel(model);
			setResource(found);
		}
	}

	@Override
	protected void render()
	{
		try
		{
			MaterialRow row = new MaterialRow();
			row.setMarginBottom(0);
			for (HpdSearchResultTableColumn columnConfig : tableConfig.getHpdSearchResultTableColumns())
			{
				MaterialColumn column = new MaterialColumn();
				column.setGrid(columnConfig.getLayout());
				for (HpdSearchResultTableRow rowConfig : columnConfig.getHpdSearchResultTableRows())
				{
					MaterialRow line = new MaterialRow();
					line.setMarginBottom(0);
					if (!HpdGuiUtil.isEmpty(rowConfig.getLabel()))
					{
						// The trailing space separates the label from the first value span.
						Span label = new Span(rowConfig.getLabel() + " ");
						if (rowConfig.getLabelStyle() != null)
						{
							// The style text becomes the element's inline style attribute.
							label.getElement().setAttribute("style", rowConfig.getLabelStyle());
						}
						line.add(label);
					}
					for (HpdSearchResultTableData dataConfig : rowConfig.getHpdSearchResultTableData())
					{
						Span value = new Span(getText(dataConfig));
						if (dataConfig.getValueStyle() != null)
						{
							value.getElement().setAttribute("style", dataConfig.getValueStyle());
						}
						line.add(value);
					}
					column.add(line);
				}
				row.add(column);
			}
			// The row is added to the panel only once it is complete, so any exception above
			// leaves the item without this row and is only logged.
			panel.add(row);
		}
		catch (Exception e)
		{
			GWT.log("ConfigurableResourceTableItem.render", e);
		}
	}

	private String getText(HpdSearchResultTableData dataConfig) throws Exception
	{
		FhirObjectWrapper source = resource;
		// If the selection finds nothing, the item gets empty text with no label and no trailing
		// space.
		if (!HpdGuiUtil.isEmpty(dataConfig.getXPathSelect()))
		{
			List<FhirObjectWrapper> selected = resource.get(dataConfig.getXPathSelect());
			if (selected.isEmpty())
			{
				return "";
			}
			source = selected.get(0);
		}
		StringBuilder sb = new StringBuilder();
		// Several values are joined with single spaces.
		for (String value : source.getValues(dataConfig.getParameter()))
		{
			sb.append(sb.length() == 0 ? "" : " ").append(value);
		}
		// The data label is added in front only when there is at least one value.
		if (!HpdGuiUtil.isEmpty(dataConfig.getLabel()) && sb.length() != 0)
		{
			sb.insert(0, dataConfig.getLabel() + " ");
		}
		// Example: the values "Anna" and "Muster" with the label "Name:" give "Name: Anna Muster
		// ". The trailing space separates this span from the next one.
		return sb.append(" ").toString();
	}
}
