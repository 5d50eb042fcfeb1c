/*
 * Tab content that receives typed data at construction, handing it to the subclass before the
 * subclass's own field initializers run.
 */
package com.lanbelor.gwt.material.tab.panel;

import com.lanbelor.gwt.events.language.LanguageEvent;

public abstract class SpiritMaterialTabContentData<T> extends SpiritMaterialTabContentBase {
    public SpiritMaterialTabContentData(String id, String name, T data, LanguageEvent language) {
        super(id, name, language);
        setData(data);
    }

    public abstract void setData(T data);
}
