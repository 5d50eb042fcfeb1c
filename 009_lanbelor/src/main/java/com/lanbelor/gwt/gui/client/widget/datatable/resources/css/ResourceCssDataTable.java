package com.lanbelor.gwt.gui.client.widget.datatable.resources.css;

import com.google.gwt.user.cellview.client.CellTable;

/**
 * The same style as GWT's {@link com.google.gwt.user.cellview.client.CellTable.Style}, used by
 * ResourcesDataTable.cellTableStyle(), which loads it from GWT's 'CellTable.css' together with
 * the 'DataTable.css' found at {@link #PATH_TO_CSS}.
 */
public interface ResourceCssDataTable extends CellTable.Style {

	public static final String PATH_TO_CSS = "com/lanbelor/gwt/gui/client/widget/datatable/resources/css/DataTable.css";

}
