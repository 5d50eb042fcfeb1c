package com.lanbelor.gwt.gui.client.widget.resulttable.stringresulttable;

import com.google.gwt.user.cellview.client.TextColumn;
import com.lanbelor.gwt.gui.client.widget.resulttable.resulttable.AbstractResultTable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class serves as an example or basis for your own resultTables
 * <p>
 * <b>NOTE:</b> You may have to specify the column widths for this resultTable to be correctly viewable.
 */
public class StringResultTable extends AbstractResultTable<String> {

	/**
	 * Creates the table and fills it by {@link #populateTable()}.
	 */
	public StringResultTable() {
		// Columns already exist here, since the superclass constructor called createColumns.
		super();
		
		populateTable();
	}

	@Override
	protected void createColumns() {
		// All three columns show the whole row string; a null row shows "Null".
		TextColumn<String> columnDate = new TextColumn<String>() {
			@Override
			public String getValue(String object) {
				if (object != null) {
					return object;
				}
				return "Null";
			}
		};
		addColumn(columnDate, "Date1");

		columnDate = new TextColumn<String>() {
			@Override
			public String getValue(String object) {
				if (object != null) {
					return object;
				}
				return "Null";
			}
		};
		addColumn(columnDate, "Date2");

		columnDate = new TextColumn<String>() {
			@Override
			public String getValue(String object) {
				if (object != null) {
					return object;
				}
				return "Null";
			}
		};
		addColumn(columnDate, "Date3");
	}

	/**
	 * Fills 500 rows, "Date0" to "Date499".
	 */
	protected void populateTable() {
		List<String> content = new ArrayList<String>();

		for (int i = 0; i < 500; i++) {
			content.add("Date" + i);
		}
		
		// Appends, so rows already in the provider are kept.
		addAuditEvents(content);
	}

}
