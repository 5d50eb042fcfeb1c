/*
 * Callback the pager invokes with the newly chosen sorting value.
 */
package com.lanbelor.gwt.material.table;

public interface SpiritMaterialDataPagerSortListener {
	public void onSort(String sortKey);
}
