/*
 * Tab panel that builds its layout from a UiBinder template and keeps one link and one content
 * widget per tab. Adding a content appends a tab item whose link points by id to that content, and
 * records both in two lists kept at matching indexes. A language change is passed to every content
 * and then relabels every link, optionally followed by the tab's position.
 */
package com.lanbelor.gwt.material.tab.panel;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;
import com.lanbelor.gwt.material.tab.panel.resources.css.ResourceGssSpiritMaterialTabPanel;

import gwt.material.design.client.constants.Flex;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialRow;
import gwt.material.design.client.ui.MaterialTabItem;

import java.util.ArrayList;

public class SpiritMaterialTabPanel extends Composite implements LanguageListener {

    interface SpiritMaterialTabPanelUiBinder extends
                    UiBinder<Widget, SpiritMaterialTabPanel> {}

    private static SpiritMaterialTabPanelUiBinder uiBinder = GWT.create(SpiritMaterialTabPanelUiBinder.class);

    protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);
    /**
     * Taken from the shared resource factory per instance; the constructor injects it before
     * binding the template.
     */
    protected ResourceGssSpiritMaterialTabPanel gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialTabPanel().gss();
    private static int uniqueId = 0;

    protected int idPrefix = 0;
    protected LanguageProperties language;
    /**
     * Parallel to listTabItemLink: index i of each list belongs to the same tab.
     */
    protected ArrayList<SpiritMaterialTabContentBase> listTabContent;
    protected ArrayList<MaterialLink> listTabItemLink;
    protected boolean numbering = true;

    @UiField
    protected MaterialRow rootPanel;
    @UiField
    protected SpiritMaterialTab tab;
    @UiField
    protected MaterialPanel panelTabContent;

    public SpiritMaterialTabPanel() {
        gssResource.ensureInjected();
        // Binding fills the UiField members, so the style class on rootPanel can only be added
        // after this.
        initWidget(uiBinder.createAndBindUi(this).asWidget());
        // Each panel takes the next value of a shared counter: 0, 1, 2, and so on.
        idPrefix = uniqueId++;
        listTabContent = new ArrayList<SpiritMaterialTabContentBase>();
        listTabItemLink = new ArrayList<MaterialLink>();
        rootPanel.addStyleName(gssResource.spiritMaterialTabPanel());
    }

    /**
     * Affects labels built afterwards; existing links keep their text until relabelled.
     */
    public void setNumbering(boolean numbering) {
        this.numbering = numbering;
    }

    public boolean getNumbering() {
        return numbering;
    }

    public void setTabContents(ArrayList<SpiritMaterialTabContentBase> listTabContent) {
        // A null list is ignored; an empty list just clears the panel.
        if (listTabContent != null) {
            clearContent();
            for (SpiritMaterialTabContentBase tabContent : listTabContent) {
                addTabContent(tabContent);
            }
        }
    }

    public void addTabContent(SpiritMaterialTabContentBase tabContent) {
        MaterialTabItem tabItem = new MaterialTabItem();
        tabItem.setFlex(Flex.NONE);

        MaterialLink tabItemLink = new MaterialLink();
        // The number is the tab's one-based position, e.g. with two tabs present the new link
        // reads "Name 3".
        tabItemLink.setText(getLinkText(tabContent, listTabContent.size() + 1));
        // Links by fragment to the content's root widget id.
        tabItemLink.setHref("#" + tabContent.getId());

        tabItem.add(tabItemLink);
        tab.add(tabItem);

        panelTabContent.add(tabContent);
        listTabContent.add(tabContent);
        listTabItemLink.add(tabItemLink);
    }

    public void clearContent() {
        tab.clear();
        panelTabContent.clear();
        listTabContent.clear();
        listTabItemLink.clear();
    }

    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        for (int i = 0; i < listTabContent.size(); i++) {
            // Content is updated first, so the label below is built after it has handled the
            // change.
            listTabContent.get(i).onLanguageChange(languageEvent);
            listTabItemLink.get(i).setText(getLinkText(listTabContent.get(i), i + 1));
        }
    }

    protected String getLinkText(SpiritMaterialTabContentBase tabContent, int number) {
        if (numbering) {
            return tabContent.getName() + " " + number;
        } else {
            return tabContent.getName();
        }
    }

}
