/*
 * Pages a MaterialDataTable by tracking a zero-based row offset, a page size and a one-based page
 * number. The rows themselves come from elsewhere, requested through
 * SpiritMaterialFhirPagingListener callbacks. The arrows, the last and first page calls and the
 * page-size list all go through gotoPage, which derives the offset and calls doLoad, which then
 * calls updateUi to redraw the range label, the page list and the arrow states. totalRows comes
 * only from the constructor or setTotalRows. An optional sort list reports its choice through
 * onSort, and language events rewrite the placeholders, the label word and the sort item texts.
 */
package com.lanbelor.gwt.material.table;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.listbox.SpiritMaterialListValueBox;

import gwt.material.design.client.data.DataSource;
import gwt.material.design.client.ui.MaterialColumn;
import gwt.material.design.client.ui.pager.HasPager;
import gwt.material.design.client.ui.table.MaterialDataTable;
import gwt.material.design.jquery.client.api.JQuery;

import java.util.List;

/**
 * Data pager to be used with FHIR search.
 */
public class SpiritMaterialFhirPager<T> extends SpiritMaterialDataPagerBase<T> implements HasPager, LanguageListener {

    private MaterialDataTable<T> table;
    private DataSource<T> dataSource;

    /**
     * Zero-based index of the first row of the current page, set only by doLoad.
     */
    private int offset = 0;
    /**
     * Rows per page, used as the divisor in all the page arithmetic below.
     */
    private int limit = 0;

    /**
     * One-based page number, stored by gotoPage before the offset is derived from it.
     */
    private int currentPage = 1;
    private int totalRows = 0;
    private int[] limitOptions = {5, 10, 20};
    private SpiritMaterialListValueBox<String> sortingListBox = null;
    /**
     * Word placed between the range and the total in the label, replaced by onLanguageChange.
     */
    private String of = "of";

    private SpiritMaterialFhirPagingListener pagingListener = null;

    public SpiritMaterialFhirPager() {
    }

    public SpiritMaterialFhirPager(MaterialDataTable<T> table, SpiritMaterialFhirPagingListener pagingListener,
                                   int total, int limit, int[] limitOptions, List<String> sortKeys, String selectedSortKey) {

        this.table = table;
        this.pagingListener = pagingListener;

        this.totalRows = total;

        // With sort keys the sort list takes half the row on large screens (l6), and myInitialize
        // shrinks the two other panels to l3 each, so the three still fill twelve columns.
        if (sortKeys != null) {
            /* Create and add listbox to select sorting criterion */
            this.sortingListBox = new SpiritMaterialListValueBox<>();
            this.sortingListBox.setListValueBoxType(SpiritMaterialListValueBox.ListValueBoxType.ALIGNED);

            this.sortingListBox.addValueChangeHandler(new ValueChangeHandler<String>() {

                @Override
                public void onValueChange(ValueChangeEvent<String> event) {
                    if (pagingListener != null) {
                        pagingListener.onSort(event.getValue());
                    }
                }
            });

            for (String sortKey : sortKeys) {
                // Each key is both value and text; onLanguageChange later replaces only the text
                // with the translation found under that key.
                this.sortingListBox.addItem(sortKey, sortKey);
            }

            if (selectedSortKey != null) {
                this.sortingListBox.setSelectedValue(selectedSortKey);
            }

            final MaterialColumn panel = new MaterialColumn();
            panel.setInitialClasses("data-sorter");
            panel.setGrid("s12 m12 l6");

            panel.add(this.sortingListBox);

            // Inserted at index 0, ahead of any panel already in the pager.
            this.insert(panel, 0);

            this.sortingListBox.setMargin(0);
        }

        this.iconPrev.addClickHandler(event -> previous());

        this.iconNext.addClickHandler(event -> next());

        this.iconButtonPrev.addClickHandler(event -> previous());

        this.iconButtonNext.addClickHandler(event -> next());

        // A new page size asks the listener for that many rows, widens the table range and
        // restarts at page 1.
        this.listLimitOptions.addValueChangeHandler(valueChangeEvent -> {
            this.limit = valueChangeEvent.getValue();

            pagingListener.onQuery(this.limit);
            table.setVisibleRange(0, this.limit);
            gotoPage(1);
        });

        // Runs after the handlers are attached and performs the first load through firstPage.
        this.myInitialize(limit, limitOptions, sortKeys != null);
    }

    protected void myInitialize(int limit, int[] limitOptions, boolean useSort) {

        this.buildLimitOptionsPanel();
        this.buildActionPanel(false);

        if (useSort) {
            rowsPerPagePanel.setGrid("s12 m6 l3");
            actionPagePanel.setGrid("s12 m6 l3");
        } else {
            rowsPerPagePanel.setGrid("s12 m6 l6");
            actionPagePanel.setGrid("s12 m6 l6");
        }

        if (limitOptions != null) {
            this.limitOptions = limitOptions;
        }

        // A limit of -1 takes the first option, for example 5 with the default options.
        if (limit == -1) {
            this.limit = this.limitOptions[0];
        } else {
            this.limit = limit;
        }

        // Loads page 1 before the size list is filled; the table must already be set, because
        // doLoad calls it.
        this.firstPage();

        this.listLimitOptions.clear();

        for (int limitOption : this.limitOptions) {
            listLimitOptions.addItem(limitOption);
        }

        listLimitOptions.setValue(this.limit);
    }

    /**
     * The counter moves and the page reloads before the listener is told, so onNext already sees
     * the new number through getCurrentPage.
     */
    public void next() {
        currentPage++;

        gotoPage(currentPage);

        pagingListener.onNext();
    }

    public void previous() {
        currentPage--;

        gotoPage(currentPage);

        pagingListener.onPrevious();
    }

    /**
     * Picks the page holding the final row: 23 rows at 10 per page gives 23/10+1 = 3, while 20
     * rows gives 2.
     */
    public void lastPage() {
        if (isExcess()) {
            gotoPage((totalRows / limit) + 1);
        } else {
            gotoPage(totalRows / limit);
        }

        listPages.setSelectedIndex(currentPage - 1);
    }

    public void firstPage() {
        gotoPage(1);
    }

    /**
     * The offset is (page-1)*limit, so page 3 at 10 per page starts at row 20.
     */
    public void gotoPage(int page) {
        currentPage = page;

        doLoad((page * limit) - limit, limit);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * True while rows remain past this page: offset 10, limit 10 and total 23 give 20 < 23.
     */
    public boolean isNext() {
        return (offset + limit) < totalRows;
    }

    public boolean isPrevious() {
        return (offset - limit) >= 0;
    }

    public int getLimit() {
        return limit;
    }

    protected boolean isExcess() {
        return (totalRows % limit) > 0;
    }

    /**
     * Matches only a trailing partial page; with an exact multiple no page equals total/limit+1.
     */
    protected boolean isLastPage() {
        return (currentPage == ((totalRows / limit) + 1));
    }

    /**
     * The visible range always starts at 0 whatever the offset, so the table shows its first limit
     * rows, and the offset only feeds the label and the arrow states.
     */
    protected void doLoad(int offset, int limit) {
        this.offset = offset;
        table.setVisibleRange(0, limit);

        updateUi();
    }

    public void updateUi() {
        // Example: 23 rows, 10 per page, page 3 gives offset 20; 23%10 leaves 3 and page 3 is the
        // last, so lastRow is 23 and the label reads 21-23 of 23.
        int lastRow = isExcess() & isLastPage() ? totalRows : offset + limit;

        // A single full page or an empty result shows total of total; a page holding one row, such
        // as row 21 of 21, shows that row alone.
        if (limit == totalRows || totalRows == 0) {
            actionLabel.setText(totalRows + " " + of + " " + totalRows);
        } else if ((offset + 1) == lastRow) {
            actionLabel.setText(lastRow + " " + of + " " + totalRows);
        } else {
            actionLabel.setText((offset + 1) + "-" + lastRow + " " + of + " " + totalRows);
        }

        listPages.clear();

        // Rounds up: 23 rows at 10 per page make 3 entries, 20 rows make 2.
        int pages = isExcess() ? (totalRows / limit) + 1 : totalRows / limit;

        for (int i = 1; i <= pages; i++) {
            listPages.addItem(i);
        }

        listPages.setSelectedIndex(currentPage - 1);

        iconNext.setEnabled(isNext());
        iconPrev.setEnabled(isPrevious());

        iconButtonNext.setEnabled(isNext());
        iconButtonPrev.setEnabled(isPrevious());

        // On the last page the range shrinks to the rows left, 23-20 = 3 in the example above.
        if (!isNext()) {
            table.setVisibleRange(0, totalRows - offset);
        }
    }

    public MaterialDataTable<T> getTable() {
        return table;
    }

    public void setTable(MaterialDataTable<T> table) {
        this.table = table;
    }

    public DataSource<T> getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    public void removeNumPagePanel() {
        if (numPagePanel != null) {
            numPagePanel.removeFromParent();
        }
    }

    public void removeRowsPerPagePanel() {
        if (rowsPerPagePanel != null) {
            rowsPerPagePanel.removeFromParent();
        }
    }

    @Override
    public MaterialColumn getActionPagePanel() {
        return actionPagePanel;
    }

    @Override
    public void onLanguageChange(LanguageEvent languageEvent
    ) {
        if (languageEvent == null) {
            return;
        }

        LanguageProperties language = languageEvent.getLanguageProperties();

        listPages.setPlaceholder(language.getString("general.pager.pagenumber") + ":");

        listLimitOptions.setPlaceholder(language.getString("general.pager.rowsperpage") + ":");

        this.of = language.getString("general.pager.of");

        // Repeats the label logic of updateUi so the translated word appears at once.
        if (actionLabel != null) {
            int lastRow = isExcess() & isLastPage() ? totalRows : offset + limit;

            if (limit == totalRows || totalRows == 0) {
                actionLabel.setText(totalRows + " " + of + " " + totalRows);
            } else if ((offset + 1) == lastRow) {
                actionLabel.setText(lastRow + " " + of + " " + totalRows);
            } else {
                actionLabel.setText((offset + 1) + "-" + lastRow + " " + of + " " + totalRows);
            }
        }

        if (this.sortingListBox != null) {
            this.sortingListBox.setPlaceholder(language.getString("general.pager.sort") + ":");
            int items = this.sortingListBox.getItemCount();
            for (int i = 0; i < items; i++) {
                // Item values stay the original sort keys and serve as language keys, so each
                // later language change translates from the key again.
                this.sortingListBox.setItemText(i, language.getString(this.sortingListBox.getValue(i)));
            }

            // Drops offset-l3 from every element with class num-page-panel in the document, not
            // only those inside this pager.
            if (JQuery.$(".num-page-panel") != null) {
                JQuery.$(".num-page-panel").removeClass("offset-l3");
            }
        }
    }

    public void refresh() {
        refresh(offset);
    }

    /**
     * Goes back to page 1 when the given size is below the current offset, else reloads the
     * current page; refresh() passes the offset itself, so it always reloads in place.
     */
    public void refresh(int listDataSize) {
        if (listDataSize < offset) {
            gotoPage(1);
        } else {
            doLoad(offset, limit);
        }
    }
}
