package com.lanbelor.gwt.material.table;

import java.util.Comparator;

/**
 * Table text column that can be sorted.
 *
 * This class actually does nothing special, except provide a comparator to
 * default or user implementation, in order to sort the table data.
 *
 * @param <T> {@link Object}
 */
public abstract class SpiritMaterialSortableTextColumn<T> extends SpiritMaterialTextColumn<T> {

    /**
     * Cached comparator, filled by the first getCollectionComparator call.
     */
    Comparator<T> collectionComparator;

    /**
     * Creates the column without a language key, so its name is not
     * translated.
     */
    public SpiritMaterialSortableTextColumn() {
        super();
    }

    /**
     * Creates the column with a language key used to translate its name.
     *
     * @param languageKey {@link String} a key to get a translated word from
     * {@link com.lanbelor.gwt.language.client.dataobject.LanguageProperties}
     * instance.
     */
    public SpiritMaterialSortableTextColumn(String languageKey) {
        super(languageKey);
    }

    /**
     * You can override this method and provide a {@link Comparator} in order
     * for the column to use it on every appropriate sort action.
     *
     * @return {@link Comparator} for the data of this column.
     */
    public Comparator<T> createCollectionComparator() {
        // Returning null leaves the column without a comparator.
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
        // A null result is not cached, so createCollectionComparator runs again on every call
        // until it returns a comparator.
        if (collectionComparator == null) {
            collectionComparator = createCollectionComparator();
        }

        return collectionComparator;
    }
}
