package com.lanbelor.gwt.gui.client.widget.datatable;

import com.google.gwt.event.dom.client.ScrollEvent;
import com.google.gwt.event.dom.client.ScrollHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.gui.client.widget.loading.LoadingIndicator;

import java.util.List;

/**
 * A SpiritDataTable is a wrapper around a given ResultTable and methods to access it while wrapping some more functionality and displaying
 * a LoadingIndicator when loading data.
 * 
 * @param <T>
 */
public class SpiritDataTable<T> extends ScrollPanel implements ResultTable<T> {
  
  /**
   * Must also be a CellTable, because the constructor and switchEmptyTableWidget cast it.
   * ResultTableImpl meets this, and any other implementation throws ClassCastException.
   */
  protected ResultTable<T> dataTable;
  
  /**
   * Updated only while bottom loading is enabled and a handler is set. onLoad also uses it to
   * restore the position.
   */
  protected int lastScrollPos = 0;
  protected SpiritDataTable.ScrollBottomLoadDataHandler scrollBottomLoadDataHandler = null;
  
  protected HTML emptyTableWidget;
  protected LoadingIndicator loadingIndicator;
  
  /**
   * Bottom loading needs both this flag and a handler. Either one alone does nothing.
   */
  protected boolean enableScrollBottomLoad = true;
  
  public SpiritDataTable(ResultTable<T> dataTable) {
    this.dataTable = dataTable;
    // The table is the only widget of this scroll panel, so getWidget() in the scroll handler
    // returns it.
    add(dataTable);
    setHeight("100%");
    setWidth("100%");
    ((CellTable<T>) this.dataTable).setHeight("100%");
    ((CellTable<T>) this.dataTable).setWidth("100%");
    
    
    // Add the EmptyTableWidget to Table
    emptyTableWidget = new HTML("Empty");
    ((CellTable<T>) this.dataTable).setEmptyTableWidget(emptyTableWidget);
    
    
    // Add the LoadingIndicator
    loadingIndicator = new LoadingIndicator();
    
    
    // Add the ScrollBottomHandler
    addScrollHandler(new ScrollHandler() {
      @Override
      public void onScroll(ScrollEvent event) {
        
        // Fire Load-Event if scrolled bottom
        if (enableScrollBottomLoad && scrollBottomLoadDataHandler != null) {
          // Scroll handling only begins here. While loading is disabled, lastScrollPos keeps its
          // old value, so the first event after re-enabling compares against a stale position.
          SpiritDataTable<T> scrollPanel = SpiritDataTable.this;
          
          // Check for scroll direction, only need to do something when scrolling down
          int oldScrollPos = lastScrollPos;
          lastScrollPos = scrollPanel.getVerticalScrollPosition();
          // An upward scroll or an event without movement returns early. The handler therefore
          // fires only while moving down, not repeatedly while resting at the bottom.
          if (oldScrollPos >= lastScrollPos)
            return;
          
          // Check if at the bottom of the scrollbox
          int maxScrollTop = scrollPanel.getWidget().getOffsetHeight() - scrollPanel.getOffsetHeight();
          if (lastScrollPos >= maxScrollTop) {
            scrollBottomLoadDataHandler.onScrollBottomReached();
          }
        }
      }
    });

  }

  /**
   * Add given Data directly to the Table, so display it.
   * @param data New Data to display in the Table.
   */
  public void addData(T data) {
    dataTable.addData(data);
  }
  
  /**
   * Add Data to the Table, so display it.
   * @param data New Data to display in the Table.
   */
  public void addData(List<T> data) {
    dataTable.addData(data);
  }
  
  /**
   * Set given Data to display in the Table.
   * @param data Data to display in the Table.
   */
  public void setData(List<T> data) {
    dataTable.setData(data);
  }
  
  /**
   * Get a list of data that is currently displayed by the table.
   * @return Current, displayed Data as list.
   */
  public List<T> getData() {
    return dataTable.getData();
  }
  
  /**
   * Refresh the Table-Data, so new rows are displayed properly.
   */
  public void refreshData() {
    dataTable.refreshData();
  }
  
  /**
   * Sets a RowClickHandler that fires when the Result-Table has been clicked.
   * @param dataTableRowClickHandler The DataTableRowClickHandler to set and fire when clicking the Table.
   */
  public void setRowClickHandler(ResultTable.DataTableRowClickHandler<T> dataTableRowClickHandler) {
    dataTable.setRowClickHandler(dataTableRowClickHandler);
  }
  
  /**
   * Sets the handler that handles when the user scrolled down to the bottom of the table.
   * @param scrollBottomLoadDataHandler The Handler to handle the scrolledBottom-Event.
   * @see #setEnableScrollBottomLoad(boolean)
   */
  public void setScrollBottomLoadDataHandler(SpiritDataTable.ScrollBottomLoadDataHandler scrollBottomLoadDataHandler) {
    this.scrollBottomLoadDataHandler = scrollBottomLoadDataHandler;
  }
  
  /**
   * Switch the currently displayed Table-Widget, if it differs from the current one.
   * @param widget Widget to switch to.
   */
  protected void switchEmptyTableWidget(Widget widget) {
    CellTable<T> cellTable = (CellTable<T>) dataTable;
    Widget oldEmptyTableWidget = cellTable.getEmptyTableWidget();
    // The widgets are compared by identity, so the table is touched only when the widget really
    // changes.
    if (oldEmptyTableWidget != widget)
      cellTable.setEmptyTableWidget(widget);
  }
  
  /**
   * Set a text to be displayed when the result table has no data.
   * @param text Text to display.
   */
  public void setEmptyTableText(String text) {
    // Set the EmptyTableWidget when the Table is empty
    switchEmptyTableWidget(emptyTableWidget);
    // Switching to the text widget first means a new text also hides the loading indicator.
    emptyTableWidget.setText(text);
  }
  
  /**
   * Sets the text to be displayed when the table is empty to "Empty". 
   */
  public void setEmptyTableTextEmpty() {
    setEmptyTableText("Empty");
  }
  
  /**
   * Sets the text to be displayed when the result table has no result data to "No results".
   */
  public void setEmptyTableTextNoResults() {
    setEmptyTableText("No results");
  }
  
  /**
   * Sets the text to be displayed when the result table has no data because the data query has failed.
   */
  public void setEmptyTableTextFailed() {
    setEmptyTableText("Query failed");
  }
  
  /**
   * Activate the LoadingIndicator to be displayed.
   */
  public void showLoadingIndicator() {
    // The loading indicator replaces the empty-table text, so it is visible only while the table
    // has no rows.
    switchEmptyTableWidget(loadingIndicator);
  }
  
  /**
   * Deactivate the LoadindIndicator to be displayed and display the "EmptyTable"-Text again.
   */
  public void hideLoadingIndicator() {
    switchEmptyTableWidget(emptyTableWidget);
  }
  
  @Override
  protected void onLoad() {
    SpiritGwtApplicationAccess.get().log().debug("SpiritDataTable-onLoad");
    super.onLoad();
    // Restores the last position recorded by the scroll handler after the panel is attached again.
    setVerticalScrollPosition(lastScrollPos);
  }
  
  @Override
  protected void onUnload() {
    SpiritGwtApplicationAccess.get().log().debug("SpiritDataTable-onUnload");
    super.onUnload();
  }
  
  public static interface ScrollBottomLoadDataHandler {
    public void onScrollBottomReached();
  }

  @Override
  public void clearData() {
    dataTable.clearData();
  }

  @Override
  public CellTable<T> getTable() {
    return dataTable.getTable();
  }

  @Override
  public void setRowVisualSelected(int row) {
    dataTable.setRowVisualSelected(row);
  }

  @Override
  public void setRowVisualSelected(T value) {
    dataTable.setRowVisualSelected(value);
  }

  /**
   * Enable/Disable the ScrollBottomLoad function.
   * @param enableScrollBottomLoad Should the ScrollBottomLoad be enabled or not?
   * @see #getVerticalScrollPosition()
   * @see #setScrollBottomLoadDataHandler(SpiritDataTable.ScrollBottomLoadDataHandler)
   */
  public void setEnableScrollBottomLoad(boolean enableScrollBottomLoad) {
    // Disabling also stops lastScrollPos from being updated.
    this.enableScrollBottomLoad = enableScrollBottomLoad;
  }

  /**
   * Return if the ScrollBottomLoad function is enabled or not.
   * @return True = enabled, False = disabled.
   */
  public boolean isEnableScrollBottomLoad() {
    return enableScrollBottomLoad;
  }
  

}
