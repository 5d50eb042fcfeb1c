/*
 * Connects a data table's column sorting to its data source and then reloads the current page. The
 * constructor registers a sort handler on the table, and each sort event with a context goes to
 * sortDataSource. sortDataSource sorts only when the source reports remote sorting and is a
 * SpiritListDataSource, and returns whether that sort ran. setDataSource passes the table view's
 * current sort context to a newly assigned source.
 */
package com.lanbelor.gwt.material.table.pager;

import com.lanbelor.gwt.material.table.SpiritListDataSource;

import gwt.material.design.client.data.DataSource;
import gwt.material.design.client.data.SortContext;
import gwt.material.design.client.data.events.ColumnSortEvent;
import gwt.material.design.client.data.events.ColumnSortHandler;
import gwt.material.design.client.ui.table.AbstractDataTable;

public class SpiritMaterialDataTablePager<T> extends SpiritMaterialDataTablePagerBase<T>
{
	public SpiritMaterialDataTablePager(AbstractDataTable<T> table, DataSource<T> dataSource)
	{
		super(table, dataSource);
		
		// add sort handler
		getTable().addColumnSortHandler(new ColumnSortHandler<T>()
		{
			@Override
			public void onColumnSort(ColumnSortEvent<T> event)
			{
				if (event != null && event.getSortContext() != null)
				{
					if (sortDataSource(event.getSortContext()))
					{
						// The page is reloaded only after a sort that ran, so the rows shown match
						// the new order; when no sort ran, the view stays as it was.
						gotoPage(getCurrentPage());
					}
				}
			}
		});
	}
	
	/**
	 * This method is called to sort the data when a sort event is called
	 * @param sortContext The sort context to perform a sort
	 */
	protected boolean sortDataSource(SortContext<T> sortContext)
	{
		if (getDataSource().useRemoteSort())
		{
			if (getDataSource() instanceof SpiritListDataSource)
			{
				SpiritListDataSource<T> datasource = (SpiritListDataSource)getDataSource();
				return datasource.sort(sortContext);
			}
		}
		return false;
	}

	@Override
	public void setDataSource(DataSource<T> dataSource)
	{
		super.setDataSource(dataSource);
		
		// The table, its view or its sort context may be absent, and then nothing is sorted; the
		// result of the sort is not used here, so no page is reloaded.
		if (getTable() != null && getTable().getView() != null && getTable().getView().getSortContext() != null)
		{
			sortDataSource(getTable().getView().getSortContext());
		}
	}
}
