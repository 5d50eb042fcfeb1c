/*
 * Adjusts the Material switch so that, once it is loaded, its error label carries no inline top
 * margin.
 */
package com.lanbelor.gwt.material.checkbox;

import gwt.material.design.client.ui.MaterialSwitch;

public class SpiritMaterialSwitch extends MaterialSwitch {

    //---------------------------------------
    // CONSTRUCTOR
    //---------------------------------------


    public SpiritMaterialSwitch() {
        super();
    }

    //---------------------------------------
    // PROTECTED METHODS
    //--------------------------------------

    @Override
    protected void onLoad() {
        super.onLoad();

        // This runs after super.onLoad() so that any inline margin-top present at that point is
        // removed, which leaves the label's top spacing to the stylesheets.
        getErrorLabel().getElement().getStyle().clearMarginTop();

    }

}

//---------------------------------------------------------------------
//  E N D   O F   F I L E
//---------------------------------------------------------------------
