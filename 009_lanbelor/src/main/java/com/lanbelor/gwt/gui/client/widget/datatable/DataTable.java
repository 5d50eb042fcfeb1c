/*
 * Abstract DataGrid whose rows live in a ListDataProvider that it creates and links to itself. The
 * constructor builds the provider, then calls createColumns, then sizes the table from the column
 * widths. Subclasses must therefore add every column, each with a px width, in createColumns,
 * which runs before their own field initializers. Data methods edit the provider list, and
 * refreshData re-fires the current sort and pushes the list to the grid. When enabled, a cell
 * preview handler forwards plain clicks to one replaceable row click handler.
 */
package com.lanbelor.gwt.gui.client.widget.datatable;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.ColumnSortEvent;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.client.ui.HeaderPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.view.client.CellPreviewEvent;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.ProvidesKey;

import java.util.List;

public abstract class DataTable<T> extends DataGrid<T> {
  
  protected boolean tableSortable = false;
  protected ListDataProvider<T> listDataProvider;
  protected DataTableRowClickHandler<T> rowClickHandler;
  
  public DataTable(boolean sortable, boolean useSingleRowClickHandler) {
    this(sortable, useSingleRowClickHandler, null);
  }
  
  public DataTable(boolean sortable, boolean useSingleRowClickHandler, ProvidesKey<T> keyProvider) {
    super(keyProvider);
    
        
    tableSortable = sortable;
    
    setAutoHeaderRefreshDisabled(true);
    setAutoFooterRefreshDisabled(true);
    
    createListDataProvider();
    createColumns(tableSortable);
    
    // Add scrollLeft/scrollRight support
    addHorizontalScrollSupport();
    
    // Add rowClickHandler
    if (useSingleRowClickHandler) {
      addCellPreviewHandler(new CellPreviewEvent.Handler<T>() {
        @Override
        public void onCellPreview(CellPreviewEvent<T> event) {
          if ("click".equals(event.getNativeEvent().getType())) {
            // Check if the cell consumes click events itself, then the Row-ClickHandler is not used
            boolean clickSupport = false;
            // Clicks on cells whose consumed events include click are left to the cell; a null set
            // counts as none.
            Cell<?> cell = getColumn(event.getColumn()).getCell();
            if (cell.getConsumedEvents() != null)
              clickSupport = cell.getConsumedEvents().contains("click");
              
            // Fire the ClickHandler for this Row
            if (!clickSupport && rowClickHandler != null) {
              int index = event.getIndex();
              int column = event.getColumn();
              // The handler is read at click time, so it may be set after construction; the event
              // index picks the row from the provider list.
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
  
  public void addData(T data) {
    listDataProvider.getList().add(data);
    refreshData();
  }
  
  public void addData(List<T> data) {
    listDataProvider.getList().addAll(data);
    refreshData();
  }
  
  public void setData(List<T> data) {
    // clear does not refresh; addData refreshes once the new rows are in.
    clear();
    addData(data);
  }
  
  public List<T> getData() {
    // Returns the live provider list; direct edits show only after refreshData.
    return listDataProvider.getList();
  }
  
  public void clear() {
    listDataProvider.getList().clear();
  }
  
  public void refreshData() {
    // Firing the sort event first lets sort handlers reorder the list before refresh pushes it to
    // the grid.
    ColumnSortEvent.fire(this, getColumnSortList());
    listDataProvider.refresh();
  }
  
  protected void addHorizontalScrollSupport() {
    int columnCount = getColumnCount();
    double minimumWidth = 2000;
    for (int i = 0; i < columnCount; i++) {
      Column<T, ?> currentColumn = getColumn(i);
      String widthString = getColumnWidth(currentColumn);
      Double widthDouble = 0.0;
      // Example: "120px" is cut at length minus 2, giving 120, and "80.5px" is cut at the dot,
      // giving 80, so the minimum width is 2000 + 120 + 80 = 2200 px.
      if (widthString != null && widthString.contains("px")) {
        int numberPosition = widthString.length() - 2;
        if (widthString.contains("."))
          numberPosition = widthString.indexOf(".");
        widthDouble = Double.parseDouble(widthString.substring(0, numberPosition));
        
        minimumWidth += widthDouble;
      } else {
        // A column with no width, or a width not in px, stops construction with that column's
        // index.
        throw new IllegalArgumentException("All Columns of the table have to have a Column-Width set in PX! Column-Index: " + i);
      }
    }
    setMinimumTableWidth(minimumWidth, com.google.gwt.dom.client.Style.Unit.PX);
  }
  
  public void setRowClickHandler(DataTableRowClickHandler<T> dataTableRowClickHandler) {
    rowClickHandler = dataTableRowClickHandler;
  }
  
  protected ScrollPanel getScrollPanel() {
    // Assumes the grid widget is a HeaderPanel whose content is a ScrollPanel; otherwise the casts
    // throw.
    HeaderPanel header = (HeaderPanel) super.getWidget();
    return (ScrollPanel) header.getContentWidget();
  }
  
  public static interface DataTableRowClickHandler<T> {
    public void onClick(int row, int column, T value);
  }

}
