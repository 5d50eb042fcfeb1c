/*
 * Wraps a result table and its pager in a UiBinder layout that resizes with its parent. The table
 * is passed in, and its pager comes from the table itself, so both bound fields are filled before
 * the template is built.
 */
package com.lanbelor.gwt.gui.client.widget.resulttable.resulttable;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;

public class AbstractResultTableWidget<T extends AbstractResultTable<?>> extends ResizeComposite {

	interface AbstractResultTableWidgetUiBinder extends
			UiBinder<Widget, AbstractResultTableWidget<?>> {
	}

	/**
	 * One generated binder is shared by all instances and subclasses.
	 */
	protected static AbstractResultTableWidgetUiBinder uiBinder = GWT.create(AbstractResultTableWidgetUiBinder.class);

	@UiField
	protected LayoutPanel contentPanel;

	@UiField(provided = true)
	protected SimplePager resultTablePager;

	@UiField(provided = true)
	protected T resultTable;

	public AbstractResultTableWidget(T resultTable) {
		// A null table is rejected at once, before the call to getPager below can fail on it.
		if (resultTable == null) {
			throw new IllegalArgumentException("Given ResultTable to wrap within the ResultTableWidget is NULL!");
		}

		this.resultTable = resultTable;
		// Both provided fields must be assigned before createAndBindUi, because the binder uses
		// these objects instead of creating its own.
		resultTablePager = resultTable.getPager();

		initWidget(uiBinder.createAndBindUi(this));
	}

	public SimplePager getPager() {
		return resultTablePager;
	}

	public T getResultTable() {
		return resultTable;
	}

}
