package com.lanbelor.gwt.material.table;

import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.ui.table.cell.WidgetColumn;

import java.util.Comparator;

/**
 * Table widget column that can be sorted.
 *
 * This class actually does nothing special, except provide a comparator to
 * default or user implementation, in order to sort the table data.
 *
 * @param <T> {@link Object}
 * @param <C> {@link Widget}
 */
public abstract class SpiritMaterialSortableWidgetColumn<T, C extends Widget> extends WidgetColumn<T, C> {

    /**
     * Cached comparator. This class extends WidgetColumn directly, so it has no language-key
     * translation.
     */
    Comparator<T> collectionComparator;

    /**
     * You can override this method and provide a {@link Comparator} in order
     * for the column to use it on every appropriate sort action.
     *
     * @return {@link Comparator} for the data of this column.
     */
    public Comparator<T> createCollectionComparator() {
        return null;
    }

    /**
     * Returns the comparator for the column, created on first use by
     * {@link #createCollectionComparator() }, which returns null unless
     * overridden.
     *
     * @return {@link Comparator} for the data of this column.
     */
    public Comparator<T> getCollectionComparator() {
        // A null result is retried on each call, because null means not yet created.
        if (collectionComparator == null) {
            collectionComparator = createCollectionComparator();
        }

        return collectionComparator;
    }
}
