/*
 * Material row that makes sure its bundled stylesheet is injected and marks itself with the
 * is-flex style class when constructed.
 */
package com.lanbelor.gwt.material.row;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.material.row.resources.ResourcesSpiritMaterialRow;

import gwt.material.design.client.ui.MaterialRow;

public class SpiritMaterialRow extends MaterialRow {

    protected static ResourcesSpiritMaterialRow resources = GWT.create(ResourcesSpiritMaterialRow.class);

    public SpiritMaterialRow() {
        resources.gss().ensureInjected();
        addStyleName("is-flex");
    }

}
