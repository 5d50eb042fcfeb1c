/*
 * Pages a material data table through a DataSource and shows the paging controls, an optional sort
 * list and a localized row-range label. Navigation handlers and the limit list all lead to
 * gotoPage, which turns the page into an offset and calls doLoad. The load callback stores the
 * total row count, hands the rows to the table and calls updateUi to rebuild the page list, the
 * label and the enabled states. offset, limit, currentPage and totalRows are the state shared by
 * these steps. setLimitOptions calls myInitialize, which builds the panels, picks a nonzero limit
 * and loads page 1.
 */
package com.lanbelor.gwt.material.table;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.listbox.SpiritMaterialListValueBox;

import gwt.material.design.client.data.DataSource;
import gwt.material.design.client.data.SortContext;
import gwt.material.design.client.data.component.CategoryComponent;
import gwt.material.design.client.data.loader.LoadCallback;
import gwt.material.design.client.data.loader.LoadConfig;
import gwt.material.design.client.data.loader.LoadResult;
import gwt.material.design.client.ui.MaterialColumn;
import gwt.material.design.client.ui.pager.HasPager;
import gwt.material.design.client.ui.table.AbstractDataTable;
import gwt.material.design.client.ui.table.MaterialDataTable;
import gwt.material.design.jquery.client.api.JQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data table pager gives access to limit options + page selection + some
 * informations about current paging.
 *
 */
public class SpiritMaterialDataPager<T> extends SpiritMaterialDataPagerBase<T>
		implements HasPager, LanguageListener {

	private AbstractDataTable<T> table;

	private DataSource<T> dataSource;

	/**
	 * Index of the first row of the page last requested; doLoad sets it before the load answers.
	 */
	private int offset = 0;
	/**
	 * Rows per page; it is 0 until set, and the paging arithmetic divides by it, so it must be
	 * nonzero before lastPage or updateUi run.
	 */
	private int limit = 0;
	/**
	 * One-based page number; page 3 with limit 20 starts at offset 40.
	 */
	private int currentPage = 1;
	/**
	 * Total row count reported by the last successful load; it is 0 before any load.
	 */
	private int totalRows = 0;
	/**
	 * Choices shown in the rows-per-page list; the first one becomes the limit when none was set.
	 */
	private int[] limitOptions = {5, 10, 20, 50, 100};

	/**
	 * Stays null only through the two-argument constructor; setLimitOptions uses its nullness to
	 * decide whether to drop the offset-l3 class from the page-number panel.
	 */
	private HashMap<String, String> sortKeys = null;
	MaterialColumn sortingPanel = new MaterialColumn();
	private SpiritMaterialListValueBox<String> sortingListBox;
	
	/**
	 * Localized word placed between the row range and the total in the action label;
	 * onLanguageChange replaces it.
	 */
	private String of = "of";

	public SpiritMaterialDataPager() {
	}

	public SpiritMaterialDataPager(AbstractDataTable<T> table, DataSource<T> dataSource) {
		// The cast selects the HashMap overload; a null map leaves sortKeys null and builds no
		// sorting panel.
		this(table, dataSource, (HashMap<String, String>) null, null, null);

	}

	public SpiritMaterialDataPager(AbstractDataTable<T> table, DataSource<T> dataSource,
			List<String> sortKeys, String selectedSortKey,
			SpiritMaterialDataPagerSortListener sortListener) {
		// Each key maps to itself, so the list box shows and reports the same string; a null list
		// gives an empty map, which builds no sorting panel but still makes sortKeys non-null.
		HashMap<String, String> sortKeysMap = new HashMap<>();
		if (sortKeys != null) {
			for (String sortKey : sortKeys) {
				sortKeysMap.put(sortKey, sortKey);
			}
		}
		this.init(table, dataSource, sortKeysMap, selectedSortKey, sortListener);
	}

	public SpiritMaterialDataPager(AbstractDataTable<T> table, DataSource<T> dataSource,
			HashMap<String, String> sortKeys, String selectedSortKey,
			SpiritMaterialDataPagerSortListener sortListener) {
		init(table, dataSource, sortKeys, selectedSortKey, sortListener);
	}

	/**
	 * Stores the table and data source, builds the sorting panel, and wires the first, previous,
	 * next and last icons and buttons, the page list and the limit list to the navigation methods;
	 * it builds no page, limit or action panels and loads nothing itself.
	 */
	public void init(AbstractDataTable<T> table, DataSource<T> dataSource,
			HashMap<String, String> sortKeys, String selectedSortKey,
			SpiritMaterialDataPagerSortListener sortListener) {
		this.table = table;
		this.dataSource = dataSource;
		this.sortKeys = sortKeys;

		buildSortingPanel(sortKeys, selectedSortKey, sortListener);

		iconPrev.addClickHandler(event -> previous());

		iconNext.addClickHandler(event -> next());

		iconFirst.addClickHandler(event -> firstPage());

		iconLast.addClickHandler(event -> lastPage());
		
		iconButtonPrev.addClickHandler(event -> previous());

		iconButtonNext.addClickHandler(event -> next());

		iconButtonFirst.addClickHandler(event -> firstPage());

		iconButtonLast.addClickHandler(event -> lastPage());

		listPages.addValueChangeHandler(event -> gotoPage(event.getValue()));

		// Changing rows per page jumps to the last page when totalRows divided by the current page
		// is below the new limit, and otherwise reloads the page selected in the page list; for
		// example, 45 rows on page 3 with a new limit of 20 gives 15 < 20, so lastPage goes to
		// page 3.
		listLimitOptions.addValueChangeHandler(valueChangeEvent -> {
			this.limit = valueChangeEvent.getValue();
			if ((this.totalRows / this.currentPage) < this.limit) {
				this.lastPage();
			} else {
				gotoPage(this.listPages.getValue());
			}
		});
	}

	/**
	 * Does nothing for a null or empty map. Otherwise each entry becomes one list item in HashMap
	 * iteration order, which need not match the order the keys were added, and choosing an item
	 * forwards its value to the sort listener when one is given.
	 */
	protected void buildSortingPanel(HashMap<String, String> sortKeys, String selectedSortKey,
			SpiritMaterialDataPagerSortListener sortListener) {

		if (sortKeys != null && !sortKeys.isEmpty()) {

			sortingListBox = new SpiritMaterialListValueBox<>();
			sortingListBox.setListValueBoxType(SpiritMaterialListValueBox.ListValueBoxType.ALIGNED);
			sortingListBox.addValueChangeHandler(new ValueChangeHandler<String>() {
				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					if (sortListener != null) {
						sortListener.onSort(event.getValue());
					}
				}
			});
			Iterator<Map.Entry<String, String>> i = sortKeys.entrySet().iterator();

			while (i.hasNext()) {
				Map.Entry<String, String> sortkey = (Map.Entry<String, String>) i.next();
				sortingListBox.addItem(sortkey.getKey(), sortkey.getValue());
			}

			if (selectedSortKey != null) {
				sortingListBox.setSelectedValue(selectedSortKey);
			}

			sortingListBox.setMargin(0);

			sortingPanel.setMargin(0);

			sortingPanel.addStyleName("data-sorter");
			sortingPanel.setGrid("s12 m4 l3");
				
			sortingPanel.add(sortingListBox);
			
			// Index 0 places the sorting column before the pager's other children.
			insert(sortingPanel, 0);
		}
	}

	/**
	 * Order matters: limit must be nonzero before firstPage, because updateUi, run by the load
	 * callback, divides by it. The limit list is refilled after that first load and then selects
	 * the current limit.
	 */
	protected void myInitialize(boolean isRemoveOffsetNumPagePanel) {
		this.buildNumPagePanel(isRemoveOffsetNumPagePanel);
		this.buildLimitOptionsPanel();
		this.buildActionPanel(true);
		if (limit == 0) {
			limit = this.limitOptions[0];
		}
		this.firstPage();
		listLimitOptions.clear();
		for (int limitOption : this.limitOptions) {
			listLimitOptions.addItem(limitOption);
		}
		if (limit != 0) {
			listLimitOptions.setSelectedValue(limit);
		}

		if (isRemoveOffsetNumPagePanel) {
			this.numPagePanel.removeStyleName("offset-l3");
		}

	}

	/**
	 * Removes the col class, the grid set in buildSortingPanel and an optional earlier grid before
	 * applying the new one, so no stale size class remains.
	 */
	public void setSortingPanelGrid(String oldSmallMediumLargeRemove, String smallMediumLarge) {
		sortingPanel.removeStyleName("col");
		sortingPanel.removeStyleName("s12 m4 l3");
		if(oldSmallMediumLargeRemove!=null){
			sortingPanel.removeStyleName(oldSmallMediumLargeRemove);
		}
		sortingPanel.setGrid(smallMediumLarge);
	}

	/**
	 * Sets the grid of the sorting panel.
	 * 
	 * @param grid
	 *            the grid, e.g. "s12 m4 l3"
	 */
	public void setSortingPanelGrid(String grid) {
		if (sortingPanel != null) {
			sortingPanel.setGrid(grid);
		}
	}

	/**
	 * Neither next nor previous checks bounds; updateUi disables their controls on the last and
	 * first pages.
	 */
	public void next() {
		this.currentPage++;
		this.gotoPage(this.currentPage);
	}

	public void previous() {
		this.currentPage--;
		this.gotoPage(this.currentPage);
	}

	/**
	 * Page count is totalRows / limit, plus one when rows are left over: 45 rows at limit 20 go to
	 * page 3, and 40 rows go to page 2. The page list selection is set here as well as in
	 * updateUi.
	 */
	public void lastPage() {
		if (isExcess()) {
			this.gotoPage((totalRows / limit) + 1);
		} else {
			this.gotoPage(totalRows / limit);
		}
		this.listPages.setSelectedIndex(this.currentPage - 1);
	}

	public void firstPage() {
		this.gotoPage(1);
	}

	/**
	 * Sets currentPage before loading and turns the one-based page into an offset, so page 3 at
	 * limit 20 gives offset 40; the table body scroll resets at once, before the load answers.
	 */
	public void gotoPage(int page) {
		currentPage = page;
		doLoad(page * limit - limit, limit);
		// reset scroll container of table
		table.$this().children(".table-body").scrollTop(0);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public int getTotalRows() {
		return totalRows;
	}

	/**
	 * True while rows remain past this page: offset 40, limit 20 and 45 rows give 60 < 45, which
	 * is false.
	 */
	public boolean isNext() {
		return this.offset + this.limit < totalRows;
	}

	/**
	 * True from page 2 on: offset 20 minus limit 20 is 0, so true; offset 0 gives false.
	 */
	public boolean isPrevious() {
		return this.offset - this.limit >= 0;
	}

	/**
	 * Replaces the options and rebuilds the panels and selection through myInitialize, which also
	 * returns to page 1.
	 */
	public void setLimitOptions(int... limitOptions) {
		this.limitOptions = limitOptions;

		myInitialize(this.sortKeys != null);
	}

	/**
	 * True when the last page is partial: 45 % 20 = 5 gives true.
	 */
	protected boolean isExcess() {
		return totalRows % limit > 0;
	}

	/**
	 * Matches only a trailing partial page, because it compares with the full-page count plus one;
	 * updateUi pairs it with isExcess.
	 */
	protected boolean isLastPage() {
		return currentPage == (totalRows / limit) + 1;
	}

	/**
	 * Stores offset before the request, so isNext, isPrevious and updateUi use it. The LoadConfig
	 * subclass overrides its getters, so the data source reads the offset and limit passed here
	 * and the table's current sort context and open categories, not the constructor arguments.
	 */
	protected void doLoad(final int offset, final int limit) {
		this.offset = offset;

		this.dataSource.load(new LoadConfig<T>(limit, limit, null, null) {
			@Override
			public int getOffset() {
				return offset;
			}

			@Override
			public int getLimit() {
				return limit;
			}

			@Override
			public SortContext<T> getSortContext() {
				return table.getView().getSortContext();
			}

			@Override
			public List<CategoryComponent> getOpenCategories() {
				return table.getOpenCategories();
			}
		}, new LoadCallback<T>() {
			@Override
			public void onSuccess(LoadResult<T> loadResult) {
				// The reported total becomes totalRows before updateUi recomputes the page count
				// and the label from it.
				totalRows = loadResult.getTotalLength();
				table.setVisibleRange(offset, limit);
				table.loaded(loadResult.getOffset(), loadResult.getData());
				updateUi();
			}

			// A failure leaves totalRows, the table and the controls as they were; only offset has
			// changed.
			@Override
			public void onFailure(Throwable caught) {
			}
		});
	}

	protected void updateUi() {
		// lastRow is the total on a partial last page and the end of a full page otherwise: 45
		// rows, limit 20 and offset 40 give 45 and the label 41-45 of 45; offset 0 gives 1-20 of
		// 45.
		int lastRow = (isExcess() & isLastPage()) ? totalRows : offset + limit;

		// When limit equals the total, the label shows only the total; when the page holds a
		// single row, such as 41 rows at offset 40, it shows just that row number.
		if (this.limit == this.totalRows) {
			this.actionLabel.setText(this.totalRows + " "+of+" " + this.totalRows);
		} else {
			if (this.offset + 1 == lastRow) {
				this.actionLabel.setText(lastRow + " "+of+" " + this.totalRows);
			} else {
				this.actionLabel.setText((this.offset + 1) + "-" + lastRow + " "+of+" "
						+ this.totalRows);
			}
		}

		// The page list is rebuilt on every load with the rounded-up page count, then selected at
		// currentPage - 1.
		listPages.clear();
		int pages = isExcess() ? (totalRows / limit) + 1 : totalRows / limit;
		for (int i = 1; i <= pages; i++) {
			listPages.addItem(i);
		}

		listPages.setSelectedIndex(this.currentPage - 1);

		this.iconNext.setEnabled(isNext());
		this.iconButtonNext.setEnabled(isNext());
		this.iconPrev.setEnabled(isPrevious());
		this.iconButtonPrev.setEnabled(isPrevious());
		// First and last follow the same tests as previous and next.
		this.iconLast.setEnabled(isNext());
		this.iconButtonLast.setEnabled(isNext());
		this.iconFirst.setEnabled(isPrevious());
		this.iconButtonFirst.setEnabled(isPrevious());
	}

	public AbstractDataTable<T> getTable() {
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
	public void onLanguageChange(LanguageEvent languageEvent) {
		// A null event is ignored; the action label below is recomputed as in updateUi, so the new
		// word for of shows at once.
		if (languageEvent == null) {
			return;
		}
		LanguageProperties language = languageEvent.getLanguageProperties();
		listPages.setPlaceholder(language.getString("general.pager.pagenumber") + ":");
		listLimitOptions.setPlaceholder(language.getString("general.pager.rowsperpage") + ":");
		of = language.getString("general.pager.of");
		if (this.actionLabel != null) {
			int lastRow = (isExcess() & isLastPage()) ? totalRows : offset + limit;

			if (this.limit == this.totalRows) {
				this.actionLabel.setText(this.totalRows + " "+of+" " + this.totalRows);
			} else {
				if (this.offset + 1 == lastRow) {
					this.actionLabel.setText(lastRow + " "+of+" " + this.totalRows);
				} else {
					this.actionLabel.setText((this.offset + 1) + "-" + lastRow + " "+of+" "
							+ this.totalRows);
				}
			}
		}
		if (sortingListBox != null) {
			sortingListBox.setPlaceholder(language.getString("general.pager.sort") + ":");
			int items = sortingListBox.getItemCount();
			// An item's text changes only when the language returns something other than its
			// value, so untranslated values keep their current text.
			for (int i = 0; i < items; i++) {
				if (!language.getString(sortingListBox.getValue(i))
						.equals(sortingListBox.getValue(i)))
					sortingListBox.setItemText(i, language.getString(sortingListBox.getValue(i)));
			}
			// Removes offset-l3 from every element with the num-page-panel class in the document,
			// not just this pager's, whenever a sorting list exists.
			if (JQuery.$(".num-page-panel") != null) {
				JQuery.$(".num-page-panel").removeClass("offset-l3");
			}
		}
		iconButtonNext.setText(languageEvent.getLanguageProperties().getString("general.pager.next"));
		iconButtonPrev.setText(languageEvent.getLanguageProperties().getString("general.pager.previous"));
		iconButtonLast.setText(languageEvent.getLanguageProperties().getString("general.pager.last"));
		iconButtonFirst.setText(languageEvent.getLanguageProperties().getString("general.pager.first"));
	}

	public void refresh() {
		// Always reloads the current page.
		doLoad(offset, limit);
	}

	public void refresh(int listDataSize) {
		// If the list shrank to or below the current offset, go back to page 1. For example, offset 40
		// with 30 rows resets the pager.
		if (listDataSize <= offset) {
			gotoPage(1);
		} else {
			doLoad(offset, limit);
		}
	}
	
	public MaterialColumn getSortingPanel(){
		return sortingPanel;
	}
	
}
