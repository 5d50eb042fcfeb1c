package com.lanbelor.gwt.material.table;

import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;

import gwt.material.design.client.ui.table.cell.WidgetCell;
import gwt.material.design.client.ui.table.cell.WidgetColumn;

/**
 * Spirit specialized WidgetColumn implementation.
 *
 * Before using it, take into account the use of
 * {@link com.lanbelor.gwt.language.client.dataobject.LanguageProperties}
 * implementation.
 *
 * @param <T> {@link Object}
 * @param <C> {@link Widget}
 */
public abstract class SpiritMaterialWidgetColumn<T, C extends Widget> extends WidgetColumn<T, C> implements LanguageListener {

    /**
     * Null or empty means the column name is never translated.
     */
    protected String languageKey;

    /**
     * Creates the column without a language key, so its name is not
     * translated.
     */
    public SpiritMaterialWidgetColumn() {
        super();
    }

    /**
     * Creates the column with a language key used to translate its name.
     *
     * @param languageKey {@link String} a key to get a translated word from
     * {@link com.lanbelor.gwt.language.client.dataobject.LanguageProperties}
     * instance.
     */
    public SpiritMaterialWidgetColumn(String languageKey) {
        super();

        this.languageKey = languageKey;
    }

    /**
     * Creates the column without a language key, so its name is not
     * translated.
     *
     * @param cell {@link WidgetCell}.
     */
    public SpiritMaterialWidgetColumn(WidgetCell<T, C> cell) {
        // No language key is set, so onLanguageChange never renames this column.
        super(cell);
    }

    /**
     * Creates the column with a language key used to translate its name.
     *
     * @param cell {@link WidgetCell}.
     * @param languageKey {@link String} a key to get a translated word from
     * {@link com.lanbelor.gwt.language.client.dataobject.LanguageProperties}
     * instance.
     */
    public SpiritMaterialWidgetColumn(WidgetCell<T, C> cell, String languageKey) {
        // The key is only stored. The name is first set when a language event arrives.
        super(cell);

        this.languageKey = languageKey;
    }

    /**
     * Gets column's language properties key.
     *
     * IFF set, name will be set accordingly.
     *
     * @return {@link String}
     */
    public String getLanguageKey() {
        return languageKey;
    }

    /**
     * Sets column's language properties key.
     *
     * IFF set, name will be set accordingly.
     */
    public void setLanguageKey(String languageKey) {
        // The current name is not changed. The new key is used from the next language change on.
        this.languageKey = languageKey;
    }

    /**
     * Returns early on a null event, null properties or a null or empty key. Otherwise the
     * translated text overwrites any name set before.
     */
    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        if (languageEvent == null || languageEvent.getLanguageProperties() == null
                || languageKey == null || languageKey.isEmpty()) {
            return;
        }

        // translate the column name using the language key
        setName(languageEvent.getLanguageProperties().getString(languageKey));
    }
}
