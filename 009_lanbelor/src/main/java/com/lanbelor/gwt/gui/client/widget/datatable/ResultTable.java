package com.lanbelor.gwt.gui.client.widget.datatable;

import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.client.ui.IsWidget;

import java.util.List;

/**
 * A Table (based on a CellTable with default Columns and cool stuff like auto ClickHandler-Support)
 * to either display Results or given Data.
 *
 * @param <T>
 */
public interface ResultTable<T> extends IsWidget {
  
  /**
   * Add given Data directly to the Table, so display it.
   * @param data New Data to display in the Table.
   */
  public void addData(T data);
  
  /**
   * Add Data to the Table, so display it.
   * @param data New Data to display in the Table.
   */
  public void addData(List<T> data);
  
  /**
   * Set given Data to display in the Table.
   * @param data Data to display in the Table.
   */
  public void setData(List<T> data);
  
  /**
   * Get a list of data that is currently displayed by the table.
   * @return Current, displayed Data as list.
   */
  public List<T> getData();
  
  /**
   * Clear all results from the table, so that there are no Rows hanging around from the beginning of days.
   */
  public void clearData();
  
  /**
   * Refresh the Table-Data, so new rows are displayed properly.
   */
  public void refreshData();
  
  /**
   * Sets a RowClickHandler that fires when the Result-Table has been clicked.
   * @param handler The DataTableRowClickHandler to set and fire when clicking the Table.
   */
  public void setRowClickHandler(DataTableRowClickHandler<T> handler);
  
  /**
   * Get the underlying, original CellTable that is used by the Result-Table.
   * @return CellTable instance used underneath.
   */
  public CellTable<T> getTable();
  
  /**
   * Select Row in the result to set a focus on it.
   * @param row to set selected.
   */
  public void setRowVisualSelected(int row);
  
  /**
   * Select Row in the result to set a focus on it.
   * @param value Data to set selected. If not contained or result table is empty, setting visually selected doesn't have any effect.
   */
  public void setRowVisualSelected(T value);
  
  /**
   * Separate from DataTable.DataTableRowClickHandler. The two have the same shape, but neither can
   * be passed where the other is expected.
   */
  public static interface DataTableRowClickHandler<T> {
    /**
     * row is the row's position in the table data and column is the clicked column index. value is
     * the item at that row. This is not called for cells that consume click events.
     */
    public void onClick(int row, int column, T value);
  }
  
}
