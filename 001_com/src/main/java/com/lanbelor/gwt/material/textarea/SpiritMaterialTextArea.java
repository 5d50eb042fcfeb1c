/*
 * Extends the material text area with line appending and a read-only mixin that is built on the
 * first request and reused after that.
 */
package com.lanbelor.gwt.material.textarea;

import com.google.gwt.user.client.ui.ValueBoxBase;

import gwt.material.design.client.base.mixin.ReadOnlyMixin;
import gwt.material.design.client.base.mixin.SpiritReadOnlyMixin;
import gwt.material.design.client.ui.MaterialTextArea;
import gwt.material.design.client.ui.MaterialValueBox;

public class SpiritMaterialTextArea extends MaterialTextArea
{
	protected ReadOnlyMixin<MaterialValueBox, ValueBoxBase> readOnlyMixin;
	
	public void appendText(String text) {
		// A newline always comes first, so appending "a" to an empty area gives "\na".
		setText(getText() + "\n" + text);
	}
	
	@Override
	protected ReadOnlyMixin<MaterialValueBox, ValueBoxBase> getReadOnlyMixin() {
        if (readOnlyMixin == null) {
            readOnlyMixin = new SpiritReadOnlyMixin<>(this, valueBoxBase);
        }
        return readOnlyMixin;
    }
}
