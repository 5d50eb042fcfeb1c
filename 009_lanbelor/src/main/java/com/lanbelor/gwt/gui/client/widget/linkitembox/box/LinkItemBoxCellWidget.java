/*
 * Shows one LinkBoxItem as a clickable card by wrapping a LinkItemBoxCell in a CellWidget. The
 * constructor injects both style sheets, copies the item's tool-tip to the title, and registers
 * click and hover handlers. Hover adds the mouse-over class, and mouse-out or a click removes it.
 * The final setStyleName replaces every class set before it. That is harmless here only because
 * the handlers add the hover class later, when events arrive. The initial value must not be null,
 * because its tool-tip is read right away.
 */
package com.lanbelor.gwt.gui.client.widget.linkitembox.box;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.cellview.client.CellWidget;
import com.lanbelor.gwt.gui.client.widget.linkitembox.box.cell.LinkItemBoxCell;
import com.lanbelor.gwt.gui.client.widget.linkitembox.item.LinkBoxItem;
import com.lanbelor.gwt.gui.client.widget.linkitembox.resources.ResourcesLinkItemBox;
import com.lanbelor.gwt.resources.ResourcesFactoryGwtModuleBase;

public class LinkItemBoxCellWidget extends CellWidget<LinkBoxItem> {

    /**
     * The resource factory is created once per class and shared by every instance. Its style sheet
     * supplies the border class used in the widget's base style.
     */
    protected static ResourcesFactoryGwtModuleBase RESOURCES_FACTORY_GWT_BASE_MODULE
            = GWT.create(ResourcesFactoryGwtModuleBase.class);

    public LinkItemBoxCellWidget(LinkBoxItem initialValue) {
        this(new LinkItemBoxCell(), initialValue);
    }

    /**
     * This constructor accepts any cell that renders a LinkBoxItem. The one-argument constructor
     * passes a new LinkItemBoxCell.
     */
    public LinkItemBoxCellWidget(Cell<LinkBoxItem> cell, LinkBoxItem initialValue) {
        super(cell, initialValue);

        // Ensure injected ClientBundle and css files of {@link ResourcesFactoryGwtModuleBase}
        RESOURCES_FACTORY_GWT_BASE_MODULE.getResourcesGwtModuleBase().css().ensureInjected();

        // Ensure injected ClientBundle and css files of {@link ResourcesLinkItemBox}
        ResourcesLinkItemBox.INSTANCE.css().ensureInjected();

        // Update tool-tip property
        setTitle(initialValue.getToolTip());

        // Add event handler
        addHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // getValue() returns the widget's current item, so after a setValue the new item's
                // handler runs. A null click handler throws here, before the hover class is
                // removed.
                getValue().getClickHandler().onClick(event);
                // A click also clears the hover highlight, even if no mouse-out follows. The
                // highlight returns on the next mouse-over.
                LinkItemBoxCellWidget.this.removeStyleName(ResourcesLinkItemBox.INSTANCE.css().linkItemBoxCellMouseOverDesign());
            }
        }, ClickEvent.getType());

        // The mouse-over and mouse-out handlers toggle the same class. Adding a class that is
        // already present has no further effect.
        addHandler(new MouseOverHandler() {
            @Override
            public void onMouseOver(MouseOverEvent event) {
                LinkItemBoxCellWidget.this.addStyleName(ResourcesLinkItemBox.INSTANCE.css().linkItemBoxCellMouseOverDesign());
            }
        }, MouseOverEvent.getType());

        addHandler(new MouseOutHandler() {
            @Override
            public void onMouseOut(MouseOutEvent event) {
                LinkItemBoxCellWidget.this.removeStyleName(ResourcesLinkItemBox.INSTANCE.css().linkItemBoxCellMouseOverDesign());
            }
        }, MouseOutEvent.getType());

        // Update {@link Style.StyleName}
        setStyleName(RESOURCES_FACTORY_GWT_BASE_MODULE.getResourcesGwtModuleBase().css().borderStyle2Design() + " "
                + ResourcesLinkItemBox.INSTANCE.css().linkItemBoxCellLayout() + " "
                + ResourcesLinkItemBox.INSTANCE.css().linkItemBoxCellDesign());
    }
}
