/*
 * Typed access to the toggle panel stylesheet that ResourcesTogglePanel.css() returns: each method
 * yields the class name GWT uses for the stylesheet class named in its @ClassName. The classes
 * cover the main panel, header sides, content, buttons, table, hidden state, and the maximized and
 * minimized states.
 */
package com.lanbelor.gwt.gui.client.widget.togglepanel.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceCssTogglePanel extends CssResource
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

    @ClassName("table")
    String table();

    @ClassName("panelHeaderLeft")
    String panelHeaderLeft();

    @ClassName("panelHeaderRight")
    String panelHeaderRight();

    @ClassName("panelMaximized")
    String panelMaximized();

    @ClassName("panelMaximizedContent")
    String panelMaximizedContent();

    @ClassName("panelMinimized")
    String panelMinimized();
}
