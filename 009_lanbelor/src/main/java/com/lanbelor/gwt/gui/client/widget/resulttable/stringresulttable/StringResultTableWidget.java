package com.lanbelor.gwt.gui.client.widget.resulttable.stringresulttable;

import com.lanbelor.gwt.gui.client.widget.resulttable.resulttable.AbstractResultTableWidget;

/**
 * Result table widget fixed to a StringResultTable.
 */
public class StringResultTableWidget extends AbstractResultTableWidget<StringResultTable> {

	/**
	 * Creates a {@link StringResultTable} every time for a new instance.
	 * 
	 * @param resultTable
	 */
	public StringResultTableWidget(StringResultTable resultTable) {
		// A fresh table is always built; the argument is not used.
		super(new StringResultTable());
	}

}
