/*
 * Serves pages of an in-memory list to a gwt-material data table and, when asked, sorts that whole
 * list in place. load cuts the requested window from the list and reports the full list size as
 * the total, so paging runs over the list in its current order. sort reorders the same list that
 * load reads and getData returns, using the comparator of the active sortable text or widget
 * column.
 */
package com.lanbelor.gwt.material.table;

import gwt.material.design.client.data.DataSource;
import gwt.material.design.client.data.SortContext;
import gwt.material.design.client.data.SortDir;
import gwt.material.design.client.data.loader.LoadCallback;
import gwt.material.design.client.data.loader.LoadConfig;
import gwt.material.design.client.data.loader.LoadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SpiritListDataSource<T> implements DataSource<T> {

	protected Logger logger = Logger.getLogger(SpiritListDataSource.class.getName());

	/**
	 * Backing list shared with whoever passed it in; sort reorders it in place and load hands out
	 * subList views of it.
	 */
	protected List<T> data;

	public SpiritListDataSource() {
		data = new ArrayList<>();
	}

	public SpiritListDataSource(List<T> data) {
		this.data = data;
	}

	@Override
	public void load(LoadConfig<T> loadConfig, LoadCallback<T> callback) {
		try {
			final List<T> subList;
			// End index of the window, clamped to the list size: offset 40, limit 20 and 45 rows
			// give the range 40 to 45, which is five rows.
			int size = loadConfig.getOffset() + loadConfig.getLimit();
			if (size > data.size()) {
				size = data.size();
			}
			// A zero end yields a new empty page, so an empty list loads without error at any
			// offset; an offset past the end of a non-empty list makes subList throw, and that is
			// reported through onFailure.
			if (size == 0)
				subList = new ArrayList<>();
			else
				subList = data.subList(loadConfig.getOffset(), size);
			// The result carries the requested offset, the full list size as the total row count,
			// and the value of cacheData().
			callback.onSuccess(
					new LoadResult<>(subList, loadConfig.getOffset(), data.size(), cacheData()));
		} catch (IndexOutOfBoundsException ex) {
			logger.log(Level.FINE, "SpiritListDataSource threw index out of bounds.", ex);
			callback.onFailure(ex);
		}
	}

	public List<T> getData() {
		return data;
	}

	/**
	 * Overridable flag passed into each LoadResult; this class always returns true.
	 */
	public boolean cacheData() {
		return true;
	}

	/*
	 * Sorting is done by the data source, see {@link
	 * SpiritListDataSource#sort(gwt.material.design.client.data.SortContext)}.
	 * 
	 * @see gwt.material.design.client.data.DataSource#useRemoteSort()
	 */
	@Override
	public boolean useRemoteSort() {
		return true;
	}

	/*
	 * Sorts the whole data list using the collection comparator of the sort
	 * column. Returns true if the data was sorted.
	 */
	public boolean sort(gwt.material.design.client.data.SortContext<T> sortContext) {
		// Stays false for a null context or column, a column of another type, or a column without
		// a comparator; in those cases the list is left untouched.
		boolean sorted = false;
		if (sortContext != null && sortContext.getSortColumn() != null) {
			if (sortContext.getSortColumn() instanceof SpiritMaterialSortableTextColumn) {
				SpiritMaterialSortableTextColumn<T> sortColumn = (SpiritMaterialSortableTextColumn<T>) sortContext
						.getSortColumn();
				if (sortColumn != null && sortColumn.getCollectionComparator() != null) {
					// Any direction other than ASC, including null, sorts by the reversed
					// comparator.
					if (sortContext.getSortDir() == SortDir.ASC) {
						data.sort(sortColumn.getCollectionComparator());
						sorted = true;
					} else {
						data.sort(sortColumn.getCollectionComparator().reversed());
						sorted = true;
					}
				}
			} else if (sortContext
					.getSortColumn() instanceof SpiritMaterialSortableWidgetColumn) {
				SpiritMaterialSortableWidgetColumn<T, ?> sortColumn = (SpiritMaterialSortableWidgetColumn<T, ?>) sortContext
						.getSortColumn();
				if (sortColumn != null && sortColumn.getCollectionComparator() != null) {
					if (sortContext.getSortDir() == SortDir.ASC) {
						data.sort(sortColumn.getCollectionComparator());
						sorted = true;
					} else {
						data.sort(sortColumn.getCollectionComparator().reversed());
						sorted = true;
					}
				}
			}
		}
		return sorted;

	}
}
