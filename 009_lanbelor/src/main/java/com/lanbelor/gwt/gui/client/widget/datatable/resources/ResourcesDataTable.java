/*
 * Supplies CellTable resources whose table style merges GWT's stock CellTable.css with the
 * stylesheet at ResourceCssDataTable.PATH_TO_CSS, shared through one generated instance.
 */
package com.lanbelor.gwt.gui.client.widget.datatable.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.user.cellview.client.CellTable;
import com.lanbelor.gwt.gui.client.widget.datatable.resources.css.ResourceCssDataTable;

public interface ResourcesDataTable extends CellTable.Resources {

	public static final ResourcesDataTable INSTANCE = GWT.create(ResourcesDataTable.class);

	/**
	 * Both sheets are combined into one style, with the custom sheet listed second so its rules
	 * can override the stock ones.
	 */
	@Override
	@ClientBundle.Source({ "com/google/gwt/user/cellview/client/CellTable.css", ResourceCssDataTable.PATH_TO_CSS })
	public ResourceCssDataTable cellTableStyle();

}
