package com.lanbelor.gwt.gui.client.widget.datatable;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.ColumnSortEvent;
import com.google.gwt.user.client.ui.HeaderPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.view.client.CellPreviewEvent;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.ProvidesKey;
import com.lanbelor.gwt.gui.client.widget.datatable.resources.ResourcesDataTable;

import java.util.List;

/**
 * A Table (based on a CellTable with default Columns and cool stuff like auto ClickHandler-Support)
 * to either display Results or given Data.
 *
 * @param <T>
 */
public abstract class ResultTableImpl<T> extends CellTable<T> implements ResultTable<T> {
  
  protected boolean tableSortable = false;
  protected ListDataProvider<T> listDataProvider;
  protected ResultTable.DataTableRowClickHandler<T> rowClickHandler;
  
  /**
   * Construct a Result-Table out of an empty CellTable.
   * @param sortable Should the Columns be sortable and thereforce needs sortHeaderClickHandler?
   * @param useSingleRowClickHandler Should a ResultTableRowClickHandler primarily be used?
   */
  public ResultTableImpl(boolean sortable, boolean useSingleRowClickHandler) {
    this(sortable, useSingleRowClickHandler, null);
  }
  
  /**
   * Construct a Result-Table out of an empty CellTable.
   * @param sortable Should the Columns be sortable and thereforce needs sortHeaderClickHandler?
   * @param useSingleRowClickHandler Should a ResultTableRowClickHandler primarily be used?
   * @param keyProvider Key Provider to use to provide the keys for the rows in the table.
   */
  public ResultTableImpl(boolean sortable, boolean useSingleRowClickHandler, ProvidesKey<T> keyProvider) {
    // With a page size of Integer.MAX_VALUE all rows sit on one page. That keeps event indexes,
    // keyboard rows and visible items equal to positions in the provider list.
    super(Integer.MAX_VALUE, ResourcesDataTable.INSTANCE, keyProvider);
    
        
    tableSortable = sortable;
    
    setAutoHeaderRefreshDisabled(true);
    setAutoFooterRefreshDisabled(true);
    
    // The provider exists before createColumns runs, so columns and sort handlers can use it.
    // Subclass fields are not yet initialized inside createColumns.
    createListDataProvider();
    createColumns(tableSortable);
    
    // Add rowClickHandler
    if (useSingleRowClickHandler) {
      addCellPreviewHandler(new CellPreviewEvent.Handler<T>() {
        @Override
        public void onCellPreview(CellPreviewEvent<T> event) {
          if ("click".equals(event.getNativeEvent().getType())) {
            // Check if the cell consumes click events itself, then the Row-ClickHandler is not used
            boolean clickSupport = false;
            // A cell that consumes "click" handles the click itself, for example
            // ImageResourceCellClickable, so the row handler is skipped.
            Cell<?> cell = getColumn(event.getColumn()).getCell();
            if (cell.getConsumedEvents() != null)
              clickSupport = cell.getConsumedEvents().contains("click");
              
            // Fire the ClickHandler for this Row
            if (!clickSupport && rowClickHandler != null) {
              int index = event.getIndex();
              int column = event.getColumn();
              // The event index matches a list position because everything is on one page.
              rowClickHandler.onClick(index, column, listDataProvider.getList().get(index));
            }
          }
        }
      });
    }

  }
  
  protected abstract void createColumns(boolean sortable);

  protected void createListDataProvider() {
    // Create Data-Provider for the Table
    listDataProvider = new ListDataProvider<T>();
    listDataProvider.addDataDisplay(this);
  }
  
  @Override
  public void addData(T data) {
    listDataProvider.getList().add(data);
    // Fires a sort event with the current sort list so the new row lands in sorted order, then
    // refreshes.
    refreshData();
  }
  
  @Override
  public void addData(List<T> data) {
    listDataProvider.getList().addAll(data);
    refreshData();
  }
  
  @Override
  public void setData(List<T> data) {
    clearData();
    // Clears first, so the list is re-sorted and refreshed once for the whole new data.
    addData(data);
  }
  
  @Override
  public List<T> getData() {
    // This is the live provider list, so changes to it change the table.
    return listDataProvider.getList();
  }
  
  @Override
  public void clearData() {
    listDataProvider.getList().clear();
  }
  
  @Override
  public void refreshData() {
    ColumnSortEvent.fire(this, getColumnSortList());
    listDataProvider.refresh();
  }
  
  @Override
  public CellTable<T> getTable() {
    // SpiritDataTable relies on this being the table itself when it casts to CellTable.
    return this;
  }
  
  @Override
  public void setRowVisualSelected(int row) {
      // The keyboard row is relative to the page start, which equals the list index here.
      setKeyboardSelectedRow(row);
  }
  
  @Override
  public void setRowVisualSelected(T value) {
    // Matches by equals() and picks the first equal row. A value that is not shown, or an empty
    // table, leaves the selection unchanged.
    int indexOfValue = getVisibleItems().indexOf(value);
    if (-1 != indexOfValue)
      setRowVisualSelected(indexOfValue);
  }
  
  @Override
  public void setRowClickHandler(ResultTable.DataTableRowClickHandler<T> dataTableRowClickHandler) {
    rowClickHandler = dataTableRowClickHandler;
  }
  
  protected ScrollPanel getScrollPanel() {
    // Assumes a HeaderPanel whose content is a ScrollPanel. Otherwise this throws
    // ClassCastException.
    HeaderPanel header = (HeaderPanel) super.getWidget();
    return (ScrollPanel) header.getContentWidget();
  }
  
}
