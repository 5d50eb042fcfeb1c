/*
 * Binds a pager to one data table and its data source by handing both, unchanged, to
 * SpiritMaterialDataPager; it adds no state or behavior of its own.
 */
package com.lanbelor.gwt.material.table.pager;

import com.lanbelor.gwt.material.table.SpiritMaterialDataPager;

import gwt.material.design.client.data.DataSource;
import gwt.material.design.client.ui.table.AbstractDataTable;

/**
 * Base of the pagers bound to one data table and its data source: the data pager itself.
 *
 * @param <T> row type of the table
 */
public class SpiritMaterialDataTablePagerBase<T> extends SpiritMaterialDataPager<T> {

	public SpiritMaterialDataTablePagerBase(AbstractDataTable<T> table, DataSource<T> dataSource) {
		super(table, dataSource);
	}

}
