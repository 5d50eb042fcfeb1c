/*
 * Mutable holder for one link card: caption, description, icon, tool-tip and the click action. The
 * cell reads it when rendering, and the widget reads it for its title and click handling.
 */
package com.lanbelor.gwt.gui.client.widget.linkitembox.item;

import com.google.gwt.event.dom.client.ClickHandler;

import org.vectomatic.dom.svg.ui.SVGResource;

public class LinkBoxItem {

    /**
     * A null caption, description or icon is allowed; LinkItemBoxCell replaces each with a default
     * at render time.
     */
    protected String caption;
    protected String description;
    protected SVGResource icon;
    /**
     * Called on every click of the card, with no null check.
     */
    protected ClickHandler clickHandler;
    /**
     * Copied to the widget's title only when the widget is constructed, so a later setToolTip does
     * not change a card that already exists.
     */
    protected String toolTip;

    /**
     * The tool-tip comes before the click handler in the parameters, but after it in the field
     * assignments.
     */
    public LinkBoxItem(String caption, String description, SVGResource icon, String toolTip, ClickHandler clickHandler) {
        this.caption = caption;
        this.description = description;
        this.icon = icon;
        this.clickHandler = clickHandler;
        this.toolTip = toolTip;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SVGResource getIcon() {
        return icon;
    }

    public void setIcon(SVGResource icon) {
        this.icon = icon;
    }

    public ClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }
}
