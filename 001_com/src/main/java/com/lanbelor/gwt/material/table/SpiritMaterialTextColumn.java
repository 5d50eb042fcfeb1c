package com.lanbelor.gwt.material.table;

import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;

import gwt.material.design.client.ui.table.cell.TextColumn;

/**
 * Spirit specialized TextColumn implementation.
 *
 * Before using it, take into account the use of
 * {@link com.lanbelor.gwt.language.client.dataobject.LanguageProperties}
 * implementation.
 *
 * @param <T> {@link Object}
 */
public abstract class SpiritMaterialTextColumn<T> extends TextColumn<T> implements LanguageListener {

    protected String languageKey;

    /**
     * Creates the column without a language key, so its name is not
     * translated.
     */
    public SpiritMaterialTextColumn() {
        super();
    }

    /**
     * Creates the column with a language key used to translate its name.
     *
     * @param languageKey {@link String} a key to get a translated word from
     * {@link com.lanbelor.gwt.language.client.dataobject.LanguageProperties}
     * instance.
     */
    public SpiritMaterialTextColumn(String languageKey) {
        super();

        // Only stored. The name is set on the next language change, not here.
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
        // Takes effect on the next onLanguageChange call; the current name is not changed here.
        this.languageKey = languageKey;
    }

    /**
     * Without a key the name is left as it is. With a key, the translated text replaces any name
     * set earlier.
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
