/*
 * Extends the gwt-material progress bar with an optional vertical layout and optional colour
 * bands. Every constructor goes through init, which injects the stylesheet, sets the base classes
 * and stores both flags before any percent is applied. setPercent then sizes the fill and puts at
 * most one band class on it. The GSS resource comes from a shared factory that caches its bundle.
 */
package com.lanbelor.gwt.material.progress;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.lanbelor.gwt.material.progress.resources.css.ResourceGssSpiritMaterialProgress;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;

import gwt.material.design.client.constants.ProgressType;
import gwt.material.design.client.ui.MaterialProgress;

public class SpiritMaterialProgress extends MaterialProgress {

    protected boolean vertical = false;
    protected boolean colorIndication = false;

    protected double thresholdHigh = 70D;
    protected double thresholdLow = 30D;

    /**
     * A single factory serves the class, and its getter caches the bundle, so every instance reads
     * the same GSS resource.
     */
    protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE =
            GWT.create(ResourcesFactoryGwtMaterialBase.class);

    protected ResourceGssSpiritMaterialProgress gssResource =
            RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialProgress().gss();

    public SpiritMaterialProgress(boolean vertical, boolean colorIndication) {
        init(vertical, colorIndication);
    }

    public SpiritMaterialProgress(ProgressType type, boolean vertical, boolean colorIndication) {
        super(type);
        init(vertical, colorIndication);
    }

    public SpiritMaterialProgress(ProgressType type, Double percent, boolean vertical, boolean colorIndication) {
        super(type);
        init(vertical, colorIndication);
        // This call comes after init so that vertical and colorIndication are already set when the
        // first value is applied.
        setPercent(percent);
    }

    protected void init(boolean vertical, boolean colorIndication) {
        applyCss(vertical);
        this.colorIndication = colorIndication;
    }

    @Override
    public void setPercent(double percent) {
        super.setPercent(percent);

        // For a vertical bar the fill's width is cleared and its height is set to getPercent() in
        // percent units.
        if ( vertical ) {
            getFillContainer().getElement().getStyle().clearWidth();
            double resultingPercent = getPercent();
            getFillContainer().getElement().getStyle().setHeight(resultingPercent, Style.Unit.PCT);
        }

        // All three band classes are removed first, so a changed band or disabled indication never
        // leaves a stale class behind.
        getFillContainer().removeStyleName(gssResource.spiritMaterialProgressHigh());
        getFillContainer().removeStyleName(gssResource.spiritMaterialProgressNormal());
        getFillContainer().removeStyleName(gssResource.spiritMaterialProgressLow());

        // The band is chosen from the value passed in. For example, 85 is at least 70 and gives
        // high, 30 is at most 30 and gives low, and 50 gives normal.
        if ( colorIndication ) {
            if ( percent >= thresholdHigh ) {
                getFillContainer().addStyleName(gssResource.spiritMaterialProgressHigh());
            } else if ( percent <= thresholdLow ) {
                getFillContainer().addStyleName(gssResource.spiritMaterialProgressLow());
            } else {
                getFillContainer().addStyleName(gssResource.spiritMaterialProgressNormal());
            }
        }
    }

    public boolean isVertical() {
        return vertical;
    }

    /**
     * The stylesheet is injected before its names are used. For a vertical bar, the initial
     * classes are set again with the vertical class added.
     */
    protected void applyCss(boolean vertical) {
        this.vertical = vertical;

        gssResource.ensureInjected();
        setInitialClasses( "progress", gssResource.spiritMaterialProgress() );

        if ( vertical ) {
            setInitialClasses( "progress", gssResource.spiritMaterialProgress(), gssResource.spiritMaterialProgressVertical() );
        }
    }
}
