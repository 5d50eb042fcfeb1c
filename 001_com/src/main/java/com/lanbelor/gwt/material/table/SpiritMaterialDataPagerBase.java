/*
 * Builds the responsive row of a data table pager from up to three grid columns: the page choice,
 * the rows-per-page choice, and the range label with navigation. The controls are created once as
 * fields and outlive the columns. Each build method discards its previous column and wraps the
 * same control in a fresh one, so a subclass can rebuild a panel without duplicating it. The order
 * in which a subclass calls the build methods is the left-to-right order in the row.
 */
package com.lanbelor.gwt.material.table;

import com.google.gwt.dom.client.Document;

import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.constants.ButtonType;
import gwt.material.design.client.constants.HideOn;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialColumn;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialListValueBox;

/**
 * Layout of the data table pagers: a row with the page number choice, the rows-per-page choice
 * and the actions (range label, first/previous/next/last). Each navigation control exists twice,
 * as icon for small screens and as text button from medium screens up. The subclasses build the
 * panels they need and wire the controls to their paging.
 *
 * @param <T> row type of the table
 */
public abstract class SpiritMaterialDataPagerBase<T> extends MaterialWidget {

	/**
	 * Icon variants of the navigation, visible only below medium width (see addNavigation).
	 */
	protected MaterialIcon iconFirst = new MaterialIcon(IconType.FIRST_PAGE);
	protected MaterialIcon iconPrev = new MaterialIcon(IconType.KEYBOARD_ARROW_LEFT);
	protected MaterialIcon iconNext = new MaterialIcon(IconType.KEYBOARD_ARROW_RIGHT);
	protected MaterialIcon iconLast = new MaterialIcon(IconType.LAST_PAGE);

	/**
	 * Flat button variants of the same navigation, visible from medium width up.
	 */
	protected MaterialButton iconButtonFirst = new MaterialButton(ButtonType.FLAT);
	protected MaterialButton iconButtonPrev = new MaterialButton(ButtonType.FLAT);
	protected MaterialButton iconButtonNext = new MaterialButton(ButtonType.FLAT);
	protected MaterialButton iconButtonLast = new MaterialButton(ButtonType.FLAT);

	protected MaterialListValueBox<Integer> listPages = new MaterialListValueBox<Integer>();
	protected MaterialListValueBox<Integer> listLimitOptions = new MaterialListValueBox<Integer>();

	/**
	 * Shows the rows on the page, e.g. "11-20 of 45".
	 */
	protected MaterialLabel actionLabel = new MaterialLabel();

	/**
	 * Null until the matching build method runs; removePanel tolerates that on the first build.
	 */
	protected MaterialColumn numPagePanel = null;
	protected MaterialColumn rowsPerPagePanel = null;
	protected MaterialColumn actionPagePanel = null;

	public SpiritMaterialDataPagerBase() {
		// The root is a div with the initial style names data-pager and row, so the columns lay
		// out as one grid row.
		super(Document.get().createDivElement(), "data-pager", "row");
	}

	/**
	 * @return the panel with the range label and the navigation controls
	 */
	public abstract MaterialColumn getActionPagePanel();

	/**
	 * Builds and adds the page number choice.
	 * 
	 * @param besideOtherPanel
	 *            true if another panel (e.g. a sorter) shares the row, so it is not offset
	 */
	protected void buildNumPagePanel(boolean besideOtherPanel) {
		removePanel(numPagePanel);
		numPagePanel = new MaterialColumn();
		numPagePanel.addStyleName("num-page-panel");
		// Each column spans all 12 units on small screens, 4 on medium and 3 on large.
		numPagePanel.setGrid("s12 m4 l3");
		if (!besideOtherPanel) {
			// Alone in the row, the offset of 3 plus three columns of 3 fills the 12 large-screen
			// units: 3+3+3+3=12.
			numPagePanel.setOffset("l3");
		}
		listPages.setMargin(0);
		numPagePanel.add(listPages);
		add(numPagePanel);
	}

	/**
	 * Builds and adds the rows-per-page choice.
	 */
	protected void buildLimitOptionsPanel() {
		removePanel(rowsPerPagePanel);
		rowsPerPagePanel = new MaterialColumn();
		rowsPerPagePanel.addStyleName("rows-per-page-panel");
		rowsPerPagePanel.setGrid("s12 m4 l3");
		listLimitOptions.setMargin(0);
		rowsPerPagePanel.add(listLimitOptions);
		add(rowsPerPagePanel);
	}

	/**
	 * Builds and adds the range label and the navigation controls.
	 * 
	 * @param withFirstAndLast
	 *            true to offer first and last page too
	 */
	protected void buildActionPanel(boolean withFirstAndLast) {
		removePanel(actionPagePanel);
		actionPagePanel = new MaterialColumn();
		actionPagePanel.addStyleName("action-page-panel");
		actionPagePanel.setGrid("s12 m4 l3");
		actionPagePanel.add(actionLabel);
		if (withFirstAndLast) {
			addNavigation(iconFirst, iconButtonFirst);
		}
		addNavigation(iconPrev, iconButtonPrev);
		addNavigation(iconNext, iconButtonNext);
		if (withFirstAndLast) {
			addNavigation(iconLast, iconButtonLast);
		}
		add(actionPagePanel);
	}

	/**
	 * Both widgets of a pair go into the column, and the two hide rules leave exactly one of them
	 * visible at any width. This relies on actionPagePanel being assigned, which buildActionPanel
	 * does before calling it.
	 */
	private void addNavigation(MaterialIcon icon, MaterialButton button) {
		icon.setHideOn(HideOn.HIDE_ON_MED_UP);
		button.setHideOn(HideOn.HIDE_ON_SMALL_DOWN);
		actionPagePanel.add(icon);
		actionPagePanel.add(button);
	}

	private void removePanel(MaterialColumn panel) {
		if (panel != null) {
			panel.removeFromParent();
		}
	}

}
