/*
 * When row expansion and expand-on-row-click are both on, clicking a data row opens or closes an
 * expansion row inserted just below it, while clicks on the first-column selection cell select
 * rows instead. prepareRows attaches all handlers under this view's event namespace. The
 * selection-cell handler calls toggleRowSelect, or, for a shift-click in MULTIPLE mode, calls
 * selectRow over a range of rows. Both methods record lastSelected, which anchors the next range.
 * If either flag is off, each override hands the work to the base class.
 */
package com.lanbelor.gwt.material.table;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;

import gwt.material.design.client.data.AbstractDataView;
import gwt.material.design.client.data.RowExpansion;
import gwt.material.design.client.data.SelectionType;
import gwt.material.design.client.data.component.RowComponent;
import gwt.material.design.client.data.events.RowCollapsedEvent;
import gwt.material.design.client.data.events.RowCollapsingEvent;
import gwt.material.design.client.data.events.RowContextMenuEvent;
import gwt.material.design.client.data.events.RowDoubleClickEvent;
import gwt.material.design.client.data.events.RowExpandedEvent;
import gwt.material.design.client.data.events.RowExpandingEvent;
import gwt.material.design.client.data.events.RowLongPressEvent;
import gwt.material.design.client.data.events.RowSelectEvent;
import gwt.material.design.client.data.events.RowShortPressEvent;
import gwt.material.design.client.jquery.JQueryExtension;
import gwt.material.design.client.js.Js;
import gwt.material.design.client.ui.table.TableRow;
import gwt.material.design.jquery.client.api.Event;
import gwt.material.design.jquery.client.api.Functions;
import gwt.material.design.jquery.client.api.JQuery;
import gwt.material.design.jquery.client.api.JQueryElement;
import gwt.material.design.jquery.client.api.MouseEvent;

public class SpiritMaterialDataView<T> extends AbstractDataView<T> {

    /**
     * Counter shared by all instances of this class. The constructor pre-increments it, so the
     * first view gets the id smdv1 and the second smdv2, and each id becomes that view's jQuery
     * event namespace.
     */
    protected static int views = 0;
    /**
     * Row index last newly selected by toggleRowSelect or selectRow, starting at 0. It is the
     * anchor for shift-click ranges.
     */
    protected int lastSelected;
    /**
     * Read only while both it and row expansion are on. It has no effect until prepareRows runs
     * again.
     */
    protected boolean expandOnRowClick = false;
    /**
     * When true, a row click made while text is selected does not expand the row. It is off by
     * default here.
     */
    protected boolean isCellTextSelectable = false;

    /**
     * Expansion row added after a data row the first time that row is clicked. Its inner div
     * carries the expanded class, and its overlay section is sized once the transition ends.
     */
    protected static final String expansionHtml = "<tr class='expansion'><td class='expansion' colspan='100%'><div><section class='overlay'><div class='progress' style='height:4px;top:-1px;'><div class='indeterminate'></div></div></section><div class='content'><br/><br/><br/></div></div></td></tr>";

    public SpiritMaterialDataView() {
        super("smdv" + ++views);
    }

    @Override
    protected void prepareRows() {
        // Drops the selection-cell handlers in this namespace first, so repeated prepareRows calls
        // never stack a second handler on a cell, even when the base class does the binding.
        $table.find("tr.data-row").find("td#col0.selection").off("tap." + id + " click." + id);
        if (isUseRowExpansion() && expandOnRowClick) {
            //noinspection unchecked
            JQueryElement rows = $table.find("tr.data-row");
            // Clears every handler in this view's namespace from the rows before the handlers
            // below are attached again.
            rows.off("." + id);

            //noinspection unchecked
            JQueryElement selectionCell = rows.find("td#col0.selection");
            selectionCell.on("tap." + id + " click." + id, (Functions.EventFunc1) (e, o) -> {
                // The handler is bound on the cell, so the cell's parent is the data row.
                Element row = JQuery.$(e.getCurrentTarget()).parent().asElement();
                int rowIndex = getRowIndexByElement(row);
                // Range select example: with lastSelected 2 and a shift-click on row 5, rows 2 to
                // 5 are passed to selectRow. Indexes at or past the visible item count are
                // skipped, as are rows that are not rendered. Each newly selected row moves
                // lastSelected along.
                if (getSelectionType().equals(SelectionType.MULTIPLE) && isShiftDown()) {
                    if (lastSelected < rowIndex) {
                        for (int i = lastSelected; i <= rowIndex; i++) {
                            if (i < getVisibleItemCount()) {
                                //noinspection unchecked
                                RowComponent<T> rowComponent = (RowComponent) this.rows.get(i);
                                if (rowComponent != null && rowComponent.isRendered()) {
                                    selectRow(((TableRow) rowComponent.getWidget()).getElement(), true);
                                }
                            }
                        }
                    } else {
                        // Walks downward from lastSelected - 1 to rowIndex - 1 and skips negative
                        // indexes. For lastSelected 5 and a click on row 2, this visits 4, 3, 2
                        // and 1.
                        for (int i = lastSelected - 1; i >= rowIndex - 1; i--) {
                            if (i >= 0) {
                                //noinspection unchecked
                                RowComponent<T> rowComponent = (RowComponent) this.rows.get(i);
                                if (rowComponent != null && rowComponent.isRendered()) {
                                    selectRow(((TableRow) rowComponent.getWidget()).getElement(), true);
                                }
                            }
                        }
                    }
                } else {
                    toggleRowSelect(e, row);
                }
                // Keeps the click from reaching the row's own click handler, which would otherwise
                // also expand or collapse the row.
                e.stopPropagation();
                return true;
            });
            rows.on("contextmenu." + id, (Functions.EventFunc1) (e, o) -> {
                Element row = JQuery.$(e.getCurrentTarget()).asElement();
                // Returning false makes jQuery cancel the browser menu and stop the event, so only
                // RowContextMenuEvent reaches listeners.
                RowContextMenuEvent.fire(this, (MouseEvent) e, getModelByRowElement(row), row);
                return false;
            });
            rows.on("dblclick." + id, (Functions.EventFunc1) (e, o) -> {
                Element row = JQuery.$(e.getCurrentTarget()).asElement();
                RowDoubleClickEvent.fire(this, e, getModelByRowElement(row), row);
                return false;
            });
            // Presses shorter than the inherited longPressDuration fire RowShortPressEvent; longer
            // ones fire RowLongPressEvent.
            JQueryExtension.$(rows).longpress(e -> {
                Element row = JQuery.$(e.getCurrentTarget()).asElement();
                RowLongPressEvent.fire(this, e, getModelByRowElement(row), row);
                return true;
            }, e -> {
                Element row = JQuery.$(e.getCurrentTarget()).asElement();
                RowShortPressEvent.fire(this, e, getModelByRowElement(row), row);
                return true;
            }, longPressDuration);
            rows.on("tap." + id + " click." + id, (Functions.EventFunc) e -> {
                // A click that ends a text drag leaves a non-empty window selection. Such a click
                // is swallowed so it does not toggle the expansion.
                if (isCellTextSelectable) {
                    String selectedText = getSelectedText();
                    if (selectedText != null && !selectedText.isEmpty()) {
                        SpiritGwtApplicationAccess.get().log().debug("SpiritMaterialDataView: The following text is selected ('" + selectedText + "') -> prevent row expand");
                        e.stopPropagation();
                        return true;
                    }
                }

                // Stored in an array so the transition callback can set it. jQuery one runs once
                // for each listed event name, so this flag stops the browser-prefixed duplicates
                // from recalculating and firing twice.
                final boolean[] recalculated = {false};
                JQueryElement tr = JQuery.$(e.getCurrentTarget());
                if (!tr.hasClass("disabled") && !tr.is("[disabled]")) {
                    // Reuses the expansion row directly after this row if there is one. Otherwise
                    // it inserts a fresh copy of expansionHtml and targets its inner div.
                    JQueryElement[] expansion = {tr.next().find("td.expansion div").first()};
                    if (expansion[0].length() < 1) {
                        expansion[0] = JQuery.$(expansionHtml).insertAfter(tr);
                        //noinspection unchecked
                        expansion[0] = expansion[0].find("td.expansion div").first();
                    }
                    // The expanded class is the only stored open/closed state. If it is absent,
                    // this click opens the row; if present, it closes it.
                    final boolean expanding = !expansion[0].hasClass("expanded");

                    // After any insertion, next() is the expansion row. That row is the one handed
                    // to RowExpansion listeners and the one measured for the overlay.
                    JQueryElement row = tr.next();
                    @SuppressWarnings("unchecked") T model = (T) getModelByRowElement(tr.asElement());
                    RowExpansion<T> rowExpansion = new RowExpansion<>(model, row);

                    expansion[0].one("transitionend webkitTransitionEnd oTransitionEnd MSTransitionEnd", (e1, data) -> {
                        if (!recalculated[0]) {
                            subheaderLib.recalculate(true);
                            recalculated[0] = true;
                            JQueryElement overlay = row.find("section.overlay");
                            // Sizes the overlay to the expansion row's outer height without
                            // margins, as measured after the transition.
                            overlay.height(row.outerHeight(false));
                            if (expanding) {
                                RowExpandedEvent.fire(this, rowExpansion);
                            } else {
                                RowCollapsedEvent.fire(this, rowExpansion);
                            }
                        }
                        return true;
                    });

                    // Expanding or Collapsing fires now, before the class flips. Expanded or
                    // Collapsed fires only when a transitionend event arrives.
                    if (expanding) {
                        RowExpandingEvent.fire(this, rowExpansion);
                    } else {
                        RowCollapsingEvent.fire(this, rowExpansion);
                    }
                    // Deferred so the class flips after this handler and the events above have
                    // run. A row inserted in this same click is therefore in the DOM before its
                    // state changes.
                    Scheduler.get().scheduleDeferred(() -> expansion[0].toggleClass("expanded"));
                }
                e.stopPropagation();
                return true;
            });
        } else {
            // Without both flags, the base class binds its own row handlers.
            super.prepareRows();
        }
    }

    @Override
    public void toggleRowSelect(Event event, Element row, boolean fireEvent) {
        // Disabled rows, marked by class or attribute, are ignored. Unselecting clears only this
        // row. Selecting first clears all rows unless the mode is MULTIPLE, then checks the row's
        // first-column input. The fired event carries the new state, which is the inverse of the
        // old one.
        if (isUseRowExpansion() && expandOnRowClick) {
            JQueryElement $row = JQuery.$(row);
            if (!$row.hasClass("disabled") && !$row.is("[disabled]")) {
                boolean selected = Js.isTrue($row.hasClass("selected"));
                if (selected) {
                    JQuery.$("td#col0 input", row).prop("checked", false);
                    $row.removeClass("selected");
                } else {
                    if (!getSelectionType().equals(SelectionType.MULTIPLE)) {
                        selectAllRows(false, true);
                    }
                    JQuery.$("td#col0 input", row).prop("checked", true);
                    $row.addClass("selected");
                    lastSelected = getRowIndexByElement(row);
                }
                // Brings the check-all box back in line after every toggle.
                updateCheckAllInputState();

                if (fireEvent) {
                    RowSelectEvent.fire(this, event, getModelByRowElement(row), row, !selected);
                }
            }
        } else {
            super.toggleRowSelect(event, row, fireEvent);
        }
    }

    @Override
    public void selectRow(Element row, boolean fireEvent) {
        if (isUseRowExpansion() && expandOnRowClick) {
            JQueryElement $row = JQuery.$(row);
            if (!$row.hasClass("disabled") && !$row.is("[disabled]")) {
                if (!Js.isTrue($row.hasClass("selected"))) {
                    // Only SINGLE mode clears other rows here, unlike toggleRowSelect. A row that
                    // is already selected is left as it is but still fires a select event. That
                    // event has no browser event, so null is passed.
                    if (getSelectionType().equals(SelectionType.SINGLE)) {
                        selectAllRows(false, true);
                    }
                    JQuery.$("td#col0 input", row).prop("checked", true);
                    $row.addClass("selected");
                    lastSelected = getRowIndexByElement(row);
                }
                updateCheckAllInputState();
                if (fireEvent) {
                    RowSelectEvent.fire(this, null, getModelByRowElement(row), row, true);
                }
            }
        } else {
            super.selectRow(row, fireEvent);
        }
    }

    /**
     * Handlers installed earlier stay until prepareRows runs again.
     */
    public void setUseExpandOnRowClick(boolean enable) {
        expandOnRowClick = enable;
    }

    public boolean isUseExpandOnRowClick() {
        return expandOnRowClick;
    }

    boolean isCellTextSelectable() {
        return isCellTextSelectable;
    }

    void setCellTextSelectable(boolean isCellTextSelectable) {
        this.isCellTextSelectable = isCellTextSelectable;
    }

    /**
     * Returns the window's current text selection, falling back to the older document.selection
     * range. It returns null when neither exists, which the click handler treats as no selection.
     */
    private static native String getSelectedText() /*-{
        if ($wnd.getSelection) {
            return $wnd.getSelection().toString();
        } else if ($doc.selection) {
            return $doc.selection.createRange().text;
        }
        return null;
    }-*/;

    private static native boolean isTextSelected() /*-{
        return (!!$wnd.getSelection() && $wnd.getSelection().length > 0);
    }-*/;

    private static native boolean getSelectedTextLength() /*-{
        return ($wnd.getSelection() != null) ? $wnd.getSelection().length : 0;
    }-*/;
}
