/*
 * Base for tab contents that builds its root widget through a subclass hook, prefixes its id with
 * a counter, and translates its name when language properties exist.
 */
package com.lanbelor.gwt.material.tab.panel;

import com.google.gwt.user.client.ui.Composite;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;

import gwt.material.design.client.base.MaterialWidget;

public abstract class SpiritMaterialTabContentBase extends Composite implements LanguageListener {

    protected MaterialWidget rootWidget = null;
    private static int uniqueId = 0;

    protected String name;
    protected LanguageEvent language;

    public SpiritMaterialTabContentBase(String id, String name, LanguageEvent language) {
        // Runs the subclass hook before name, language and subclass fields are set.
        rootWidget = createWidget();
        initWidget(rootWidget);
        this.language = language;
        this.name = name;
        // A shared counter is prepended, so id "x" becomes "0x" for the first instance and "1x"
        // for the next.
        rootWidget.setId(uniqueId++ + id);
    }

    protected abstract MaterialWidget createWidget();

    protected void setId(String id) {
        rootWidget.setId(id);
    }

    public String getId() {
        return rootWidget.getId();
    }

    public String getName() {
        if (language != null && language.getLanguageProperties() != null) {
            return language.getLanguageProperties().getString(name);
        }

        return name;
    }

}
