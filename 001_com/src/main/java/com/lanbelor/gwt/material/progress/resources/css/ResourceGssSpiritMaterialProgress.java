/*
 * Maps each progress-widget CSS class to a GWT accessor for the GSS file at DEFAULT_GSS_PATH.
 * Callers call ensureInjected before using the names, as both progress widgets do.
 */
package com.lanbelor.gwt.material.progress.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialProgress extends CssResource {

    public static final String DEFAULT_GSS_PATH = "com/lanbelor/gwt/material/progress/resources/css/SpiritMaterialProgress.gss";

    @ClassName("spiritMaterialProgress")
    public String spiritMaterialProgress();

    @ClassName("spiritMaterialProgressVertical")
    public String spiritMaterialProgressVertical();

    @ClassName("spiritMaterialProgressLow")
    public String spiritMaterialProgressLow();

    @ClassName("spiritMaterialProgressNormal")
    public String spiritMaterialProgressNormal();

    @ClassName("spiritMaterialProgressHigh")
    public String spiritMaterialProgressHigh();

    @ClassName("spiritMaterialProgressPanel")
    public String spiritMaterialProgressPanel();

    @ClassName("spiritMaterialProgressPanelVertical")
    public String spiritMaterialProgressPanelVertical();
}
