/*
 * Extends the Material collapsible item so that a SpiritMaterialCollapsibleHeader inside it is
 * told about open and closed changes, and so that its arrow button is linked to the body through
 * aria-controls. The link is made when whichever of header or body is added second arrives, and
 * the body gets a generated id if it has none. The link is removed when the body is removed.
 * Activation changes are forwarded to the header after the parent has applied them.
 */
package com.lanbelor.gwt.material.collapsible;

import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.material.collapsible.resources.ResourcesSpiritMaterialCollapsible;

import gwt.material.design.client.ui.MaterialCollapsibleBody;
import gwt.material.design.client.ui.MaterialCollapsibleItem;

public class SpiritMaterialCollapsibleItem extends MaterialCollapsibleItem {

    //----------------------------------------------
    // CONSTANTS
    //----------------------------------------------

    protected static ResourcesSpiritMaterialCollapsible resources = GWT.create(ResourcesSpiritMaterialCollapsible.class);

    public SpiritMaterialCollapsibleItem() {
        super();

        resources.gss().ensureInjected();

        addStyleName(resources.gss().spiritMaterialCollapsibleItem());

        // Clear the cursor style
        getElement().getStyle().clearCursor();

    }

    @Override
    public void setActive(boolean active) {
        // The parent update runs first, and the header's arrow is then synchronised to the same
        // value.
        super.setActive(active);

        // Notify the header
        if(getHeader() != null && getHeader() instanceof SpiritMaterialCollapsibleHeader){

            SpiritMaterialCollapsibleHeader header = (SpiritMaterialCollapsibleHeader)getHeader();

            header.onActiveChange(active);

        }

    }

    @Override
    public void add(Widget child) {
        super.add(child);

        if(child instanceof SpiritMaterialCollapsibleHeader){

            SpiritMaterialCollapsibleHeader collapseHeader = (SpiritMaterialCollapsibleHeader)child;
            // Syncs the arrow with the item's current state, because the header may be added to an
            // item that is already open.
            collapseHeader.onActiveChange(isActive());

            // Update the aria controls
            if(getBody() != null){

                // If there is not an ID already, then lets generate one
                if(getBody().getId() == null || getBody().getId().isEmpty()){

                    // An existing non-empty id is kept; only a null or empty id is replaced by a
                    // generated one.
                    getBody().setId(DOM.createUniqueId());

                }

                // Skipped when no body exists yet. The body branch below makes the link once the
                // body arrives.
                Roles.getButtonRole().setAriaControlsProperty(collapseHeader.getIconButtonArrow().getElement(), Id.of(getBody().getElement()));

            }

        }else if(child instanceof MaterialCollapsibleBody){

            MaterialCollapsibleBody collapsibleBody = (MaterialCollapsibleBody)child;

            if(getHeader() != null && getHeader() instanceof SpiritMaterialCollapsibleHeader){

                if(collapsibleBody.getId() == null || collapsibleBody.getId().isEmpty()){

                    collapsibleBody.setId(DOM.createUniqueId());

                }

                SpiritMaterialCollapsibleHeader collapseHeader = (SpiritMaterialCollapsibleHeader) getHeader();
                Roles.getButtonRole().setAriaControlsProperty(collapseHeader.getIconButtonArrow().getElement(), Id.of(getBody().getElement()));

            }

        }

    }

    @Override
    public boolean remove(Widget w) {

        // Clears the arrow's aria-controls when the body leaves, so the attribute does not keep
        // pointing at the removed body. Removing any other widget leaves the attribute unchanged.
        if(w.equals(getBody()) && getHeader() != null && getHeader() instanceof SpiritMaterialCollapsibleHeader){

            SpiritMaterialCollapsibleHeader collapseHeader = (SpiritMaterialCollapsibleHeader)getHeader();

            Roles.getButtonRole().removeAriaControlsProperty(collapseHeader.getIconButtonArrow().getElement());

        }

        return super.remove(w);
    }
}

//--------------------------------------------------------------
//  E   N   D        O    F             F  I  L  E
//--------------------------------------------------------------
