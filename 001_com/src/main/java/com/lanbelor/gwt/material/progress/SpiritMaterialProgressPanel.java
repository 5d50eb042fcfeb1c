/*
 * Wraps a SpiritMaterialProgress in a styled panel and forwards percent updates to it. Every
 * constructor reaches the no-argument one, which injects the stylesheet and adds the panel class.
 * The constructor that takes a bar also adds the vertical panel class when that bar is vertical.
 * The held bar may be null, and then setPercent does nothing.
 */
package com.lanbelor.gwt.material.progress;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.material.progress.resources.css.ResourceGssSpiritMaterialProgress;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;

import gwt.material.design.client.ui.MaterialPanel;

public class SpiritMaterialProgressPanel extends MaterialPanel {

    protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE =
            GWT.create(ResourcesFactoryGwtMaterialBase.class);

    protected ResourceGssSpiritMaterialProgress gssResource =
            RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialProgress().gss();

    protected SpiritMaterialProgress progress;

    public SpiritMaterialProgressPanel() {
        super();

        gssResource.ensureInjected();
        addStyleName( gssResource.spiritMaterialProgressPanel() );
    }

    public SpiritMaterialProgressPanel(SpiritMaterialProgress progress) {
        this();

        this.progress = progress;

        // A null bar leaves the panel empty, with no child added.
        if ( this.progress != null ) {
            add( this.progress );

            if (this.progress.isVertical()) {
                addStyleName( gssResource.spiritMaterialProgressPanelVertical() );
            }
        }
    }

    public SpiritMaterialProgressPanel(boolean vertical, boolean colorIndication) {
        this( new SpiritMaterialProgress( vertical, colorIndication ) );
    }

    public void setPercent(double percent) {
        if ( progress != null ) {
            progress.setPercent(percent);
        }
    }

    public void setProgressWidget(SpiritMaterialProgress progress) {
        // A null argument is ignored and keeps the current bar. Otherwise clear removes every
        // child, the old bar included, before the new bar is added.
        if ( progress != null ) {
            clear();

            this.progress = progress;
            add(this.progress);
        }
    }

    public SpiritMaterialProgress getProgressWidget() {
        return progress;
    }

}
