/*
 * Extends the Material collapsible with the shared collapsible stylesheet and a list of the items
 * added to it. The add and remove overrides keep that list in step with the direct
 * MaterialCollapsibleItem children, and getItems exposes it. A protected helper walks a widget
 * tree and strips the "active" CSS class from every collapsible part it finds.
 */
package com.lanbelor.gwt.material.collapsible;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.material.collapsible.resources.ResourcesSpiritMaterialCollapsible;

import gwt.material.design.client.ui.MaterialCollapsible;
import gwt.material.design.client.ui.MaterialCollapsibleBody;
import gwt.material.design.client.ui.MaterialCollapsibleHeader;
import gwt.material.design.client.ui.MaterialCollapsibleItem;

import java.util.ArrayList;
import java.util.List;

public class SpiritMaterialCollapsible extends MaterialCollapsible {


    //------------------------------------------
    // PROTECTED VARIABLES
    //------------------------------------------
    protected static ResourcesSpiritMaterialCollapsible resources = GWT.create(ResourcesSpiritMaterialCollapsible.class);

    /**
     * Holds only the items passed through add(Widget) on this instance, in insertion order. Items
     * nested inside other child widgets are not tracked.
     */
    protected List<MaterialCollapsibleItem> items = new ArrayList<>();

    //-----------------------------------------------
    // CONSTRUCTOR
    //-----------------------------------------------

    public SpiritMaterialCollapsible() {

        super();

        // The stylesheet is injected before its class name is applied, so the class has rules
        // behind it when it is added.
        resources.gss().ensureInjected();

        addStyleName(resources.gss().spiritMaterialCollapsible());

    }

    //------------------------------------------------------
    // PROTECTED METHODS
    //------------------------------------------------------

    protected void clearActiveClass(HasWidgets widget){

        // Recurses depth first into any child that itself holds widgets, so a collapsible part
        // nested inside plain panels is still reached.
        for(Widget child : widget){


            if(child instanceof MaterialCollapsible
                    || child instanceof MaterialCollapsibleItem
                    || child instanceof MaterialCollapsibleHeader
                    || child instanceof MaterialCollapsibleBody){

                Element element = child.getElement();

                // Only the CSS class is removed and setActive is not called, so a header's arrow
                // icon and aria-expanded state stay as they were.
                element.removeClassName("active");

            }

            if(child instanceof HasWidgets){

                clearActiveClass((HasWidgets)child);

            }
        }

    }

    //--------------------------------------------------------
    // PUBLIC METHODS
    //-------------------------------------------------------

    @Override
    public void add(Widget child) {
        super.add(child);

        if(child instanceof MaterialCollapsibleItem){

            items.add((MaterialCollapsibleItem)child);

        }

    }

    @Override
    public boolean remove(Widget w) {

        if(w instanceof MaterialCollapsibleItem){

            // The item is dropped from the list before the parent removal runs, whether or not
            // that removal then returns true.
            items.remove((MaterialCollapsibleItem)w);

        }

        return super.remove(w);
    }

    public List<MaterialCollapsibleItem> getItems() {
        // Returns the live list, so changes a caller makes to it also change what this widget
        // tracks.
        return items;
    }

}

//--------------------------------------------------------------
//  E   N   D        O    F             F  I  L  E
//--------------------------------------------------------------
