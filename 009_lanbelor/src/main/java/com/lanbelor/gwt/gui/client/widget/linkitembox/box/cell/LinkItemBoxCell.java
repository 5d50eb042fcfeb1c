/*
 * Renders a LinkBoxItem to HTML through a UiRenderer template that takes a caption, a description
 * and an SVG icon. The constructor declares click, mouseover and mouseout as consumed events. A
 * CellWidget sinks the events its cell consumes, which lets LinkItemBoxCellWidget's handlers
 * receive them.
 */
package com.lanbelor.gwt.gui.client.widget.linkitembox.box.cell;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiRenderer;
import com.lanbelor.gwt.gui.client.widget.linkitembox.item.LinkBoxItem;
import com.lanbelor.gwt.gui.client.widget.linkitembox.resources.ResourcesLinkItemBox;

import org.vectomatic.dom.svg.ui.SVGResource;

public class LinkItemBoxCell extends AbstractCell<LinkBoxItem> {

    /**
     * The parameter names of render are the fields the UiBinder template fills in. The builder
     * collects the output.
     */
    interface LinkItemBoxCellUiRenderer extends UiRenderer {
        void render(SafeHtmlBuilder sb, String caption, String description, SafeHtml icon);
    }

    /**
     * A single renderer instance is created once and shared by all cells.
     */
    private static LinkItemBoxCellUiRenderer renderer = GWT.create(LinkItemBoxCellUiRenderer.class);

    /**
     * Constructor.
     */
    public LinkItemBoxCell() {

        // Call super constructor
        super(BrowserEvents.CLICK, BrowserEvents.MOUSEOVER, BrowserEvents.MOUSEOUT);

        // Ensure injected the CSS Resource
        ResourcesLinkItemBox.INSTANCE.css().ensureInjected();
    }

    /**
     * A null item appends nothing, so the cell renders empty.
     */
    @Override
    public void render(Context context, LinkBoxItem value, SafeHtmlBuilder sb) {

        // Check if value is valid
        if (value != null) {

            // Prepare variables
            String caption = value.getCaption() == null ? "N/A" : value.getCaption();
            // A null caption or description appears as the text "N/A".
            String description = value.getDescription() == null ? "N/A" : value.getDescription();
            // A missing icon falls back to the bundle's noImageSvg. Whichever icon is chosen, its
            // SVG markup is passed to the template as raw HTML and is not escaped.
            SVGResource icon = value.getIcon() == null ? ResourcesLinkItemBox.INSTANCE.images().noImageSvg()
                    : value.getIcon();

            // Render value in {@link SafeHtml}
            renderer.render(sb, caption, description, SafeHtmlUtils.fromTrustedString(icon.getSvg().getMarkup()));
        }
    }
}
