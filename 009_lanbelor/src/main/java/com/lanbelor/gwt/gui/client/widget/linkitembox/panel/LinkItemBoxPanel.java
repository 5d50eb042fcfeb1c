/*
 * A flow panel that shows link cards in order. Each item gets its own new LinkItemBoxCellWidget.
 */
package com.lanbelor.gwt.gui.client.widget.linkitembox.panel;

import com.google.gwt.user.client.ui.FlowPanel;
import com.lanbelor.gwt.gui.client.widget.linkitembox.box.LinkItemBoxCellWidget;
import com.lanbelor.gwt.gui.client.widget.linkitembox.item.LinkBoxItem;

import java.util.List;

public class LinkItemBoxPanel extends FlowPanel {

    public LinkItemBoxPanel() {

    }

    /**
     * Each call appends a new card, so adding the same item twice shows it twice.
     */
    public void addLinkItem(LinkBoxItem linkBoxItem) {
        LinkItemBoxCellWidget overviewItemCellWidget = new LinkItemBoxCellWidget(linkBoxItem);
        add(overviewItemCellWidget);
    }

    /**
     * Items are added in list order. A null list throws when the loop starts.
     */
    public void addLinkItems(List<LinkBoxItem> linkBoxItem) {
        for (LinkBoxItem currentLinkBoxItem : linkBoxItem) {
            addLinkItem(currentLinkBoxItem);
        }
    }
}
