package com.lanbelor.gwt.gui.client.widget.resulttable.resulttable;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.view.client.ListDataProvider;

import java.util.List;

/**
 * In order to display something in a table follow these steps:
 * <ol>
 *  <li>Provide a {@link TextColumn} and assign it to the table
 *  <li>Provide data by using {@link #addAuditEvents(List)} or {@link #addAuditEvent(Object)}
 * </ol>
 */
public abstract class AbstractResultTable<A> extends DataGrid<A> {

	/**
	 * Owns the rows shown in this grid; it is set before createColumns runs.
	 */
	protected ListDataProvider<A> listDataProvider;

	/**
	 * Attached to this grid, but placing it on screen is up to the caller.
	 */
	protected SimplePager pager;

	/**
	 * When created the attached resource will be displayed!
	 */
	public AbstractResultTable() {
		// These run from the constructor, before any subclass field initializers or constructor
		// body. Overrides must not rely on subclass state.
		createListDataProvider();
		createPager();
		createColumns();
	}

	/**
	 * Adds the columns; called once during construction.
	 */
	protected abstract void createColumns();

	protected void createListDataProvider() {
		listDataProvider = new ListDataProvider<>();
		listDataProvider.addDataDisplay(this);
	}

	protected void createPager() {
		SimplePager.Resources resources = GWT.create(SimplePager.Resources.class);
		// Centred page text, no fast-forward button (so 0 rows), and a last-page button.
		pager = new SimplePager(SimplePager.TextLocation.CENTER, resources, false, 0, true);
		pager.setDisplay(this);
	}

	/**
	 * Appends one row; the displays refresh from the provider's list.
	 */
	public void addAuditEvent(A data) {
		listDataProvider.getList().add(data);
	}

	public void addAuditEvents(List<A> data) {
		// A null list throws NullPointerException.
		listDataProvider.getList().addAll(data);
	}

	public void setInput(List<A> data) {
		// Replaces the backing list; later adds go into the new one.
		listDataProvider.setList(data);
	}

	public SimplePager getPager() {
		return pager;
	}

}
