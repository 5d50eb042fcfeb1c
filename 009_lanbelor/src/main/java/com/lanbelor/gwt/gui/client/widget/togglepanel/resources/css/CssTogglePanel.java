/*
 * Maps six CSS class names to accessor methods of a GWT CssResource; each @ClassName ties a method
 * to the stylesheet class of exactly that name.
 */
package com.lanbelor.gwt.gui.client.widget.togglepanel.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface CssTogglePanel extends CssResource
{
    @ClassName("panelMain")
    String panelMain();

    @ClassName("panelHeader")
    String panelHeader();

    @ClassName("panelContent")
    String panelContent();

    @ClassName("button")
    String button();

    @ClassName("hidden")
    String hidden();

    @ClassName("buttonMaximize")
    String buttonMaximize();
}
