/*
 * Builds a collapsible header laid out as a container that holds a header row (arrow button,
 * optional icon, label) above a content panel. It keeps the arrow's icon and ARIA state in step
 * with whether the item is open. A click toggles the state by reading the "active" class and then
 * calls onActiveChange, which swaps the arrow icon and aria-expanded;
 * SpiritMaterialCollapsibleItem also calls onActiveChange when it is activated or receives this
 * header. Widgets added through add(Widget) go into the content panel, with list items forced to
 * block display, and the enabled state is passed on to the arrow, the label and the icon.
 */
package com.lanbelor.gwt.material.collapsible;

import com.google.gwt.aria.client.ExpandedValue;
import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.material.button.SpiritMaterialIconButton;
import com.lanbelor.gwt.material.collapsible.resources.ResourcesSpiritMaterialCollapsible;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialCollapsibleHeader;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.html.ListItem;
import gwt.material.design.client.ui.html.UnorderedList;

public class SpiritMaterialCollapsibleHeader extends MaterialCollapsibleHeader {


    //-----------------------------------------
    // CONSTANTS
    //-----------------------------------------

    protected static ResourcesSpiritMaterialCollapsible resources = GWT.create(ResourcesSpiritMaterialCollapsible.class);


    //-----------------------------------------
    // PROTECTED VARIABLES
    //-----------------------------------------

    protected MaterialPanel panelContainer = new MaterialPanel();
    protected MaterialPanel panelContent = new MaterialPanel();
    protected MaterialPanel panelHeader = new MaterialPanel();
    protected SpiritMaterialIconButton iconButtonArrow = new SpiritMaterialIconButton(IconType.ARROW_DROP_DOWN);
    protected MaterialLabel label = new MaterialLabel();
    /**
     * Created lazily by setIconType, so it stays null until an icon type is first set.
     */
    protected MaterialIcon icon;


    //----------------------------------------
    // CONSTRUCTOR
    //----------------------------------------

    public SpiritMaterialCollapsibleHeader() {
        super();

        resources.gss().ensureInjected();

        addStyleName(resources.gss().spiritMaterialCollapsibleHeader());

        // Create a unique ID and assign to the object
        setId(DOM.createUniqueId());

        panelContainer.addStyleName(resources.gss().panelHeaderContainer());
        // Passing false reaches the parent add directly. The overridden add(Widget) would put the
        // container inside panelContent, which is itself placed inside the container.
        add(panelContainer, false);

        panelHeader.addStyleName(resources.gss().panelHeaderHeader());

        // Child ids are derived from the header's unique id as "<id>-label" and "<id>-arrow", so
        // they stay unique across headers and ARIA properties can refer to them.
        label.setId(getId() + "-label");
        label.addStyleName("collapsible-header-label");

        iconButtonArrow.setId(getId() + "-arrow");
        // The arrow glyph is hidden from assistive technologies, and the button takes its
        // accessible name from the label element instead.
        Roles.getButtonRole().setAriaHiddenState(iconButtonArrow.getIcon().getElement(), true);
        Roles.getButtonRole().setAriaLabelledbyProperty(iconButtonArrow.getElement(), Id.of(label.getElement()));

        // The order matters: the arrow sits at index 0 and the label at index 1 until setIconType
        // inserts an icon at index 1.
        panelHeader.add(iconButtonArrow);
        panelHeader.add(label);
        panelContainer.add(panelHeader);

        panelContent.addStyleName(resources.gss().panelHeaderContent());
        panelContent.addStyleName("collapsible-header-content");
        panelContainer.add(panelContent);

        addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {

                // Trigger change
                if(getElement().hasClassName("active")){
                    // A header that carries the "active" class is reported as closing and any
                    // other header as opening. Only the arrow's icon and ARIA state change in
                    // response.
                    onActiveChange(false);
                }else{
                    onActiveChange(true);
                }

                // Focus the icon button
                getIconButtonArrow().setFocus(true);

            }
        });

        addKeyDownHandler(new KeyDownHandler() {
            @Override
            public void onKeyDown(KeyDownEvent event) {
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                    // Stops Enter from reaching ancestor key handlers. The key's default action is
                    // not prevented.
                    event.stopPropagation();
                }
            }
        });

    }

    //----------------------------------------
    // PUBLIC METHODS
    //----------------------------------------

    @Override
    public void add(Widget child) {
        // Every plain add is routed into the content panel below the header row.
        add(child, true);
    }

    public void add(Widget child, boolean addToContentPanel){

        // Only the list's direct ListItem children are changed; items nested deeper are left
        // alone.
        if(child instanceof UnorderedList){

            for(Widget widget : (UnorderedList)child){

                if(widget instanceof ListItem){

                    widget.getElement().getStyle().setDisplay(Style.Display.BLOCK);

                }

            }

        }else if(child instanceof ListItem){

            // This will set the list item display to BLOCK
            child.getElement().getStyle().setDisplay(Style.Display.BLOCK);
        }

        if(addToContentPanel){

            panelContent.add(child);

        }else{

            // Places the child next to the container rather than inside it, as the constructor
            // does for the container itself.
            super.add(child);

        }

    }

    public void setShowArrow(boolean show_){

        if(show_){

            // Clearing the inline display lets the stylesheet decide it again instead of forcing a
            // specific value.
            iconButtonArrow.getElement().getStyle().clearDisplay();

        }else{

            iconButtonArrow.getElement().getStyle().setDisplay(Style.Display.NONE);

        }

    }

    /**
     * When this widget changes between being active and inactive
     *
     * @param active Whether or not this widget is now active
     */
    public void onActiveChange(boolean active){

        // Updates only the arrow's icon and aria-expanded value. The header's classes and the
        // body's visibility are not touched here.
        if(active){

            // Change the icon
            iconButtonArrow.setIconType(IconType.ARROW_DROP_UP);
            Roles.getButtonRole().setAriaExpandedState(iconButtonArrow.getElement(), ExpandedValue.TRUE);

        }else{

            // Change the icon
            iconButtonArrow.setIconType(IconType.ARROW_DROP_DOWN);
            Roles.getButtonRole().setAriaExpandedState(iconButtonArrow.getElement(), ExpandedValue.FALSE);

        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        iconButtonArrow.setEnabled(enabled);

        // The icon exists only after setIconType, and setIconType copies the enabled state when it
        // creates the icon, so either order of calls leaves the two consistent.
        if(icon != null){

            icon.setEnabled(enabled);

        }

        label.setEnabled(enabled);

    }

    public SpiritMaterialIconButton getIconButtonArrow() {
        return iconButtonArrow;
    }

    /**
     * @return The text label for this header
     */
    public MaterialLabel getLabel(){

        return label;

    }

    /**
     * Returns the text for the header
     * @return The text for the header
     */
    public String getText(){

        return label.getText();

    }

    /**
     * Sets the text for the label
     * @param text_ The text for the label
     */
    public void setText(String text_){

        label.setText(text_);

    }

    /**
     * Sets the icon type for the header
     * @param iconType_ The icon type for the header
     */
    public void setIconType(IconType iconType_){

        // The icon is created once; later calls only change its type.
        if(icon == null){

            // Create the icon
            icon = new MaterialIcon();
            icon.addStyleName("themeColorB");

            // Copies the current enabled state, so an icon created after setEnabled(false) also
            // starts disabled.
            icon.setEnabled(isEnabled());

            // Hide the icon from assistive technologies
            Roles.getButtonRole().setAriaHiddenState(icon.getElement(), true);

            // Add the icon before the label
            panelHeader.insert(icon, 1);

        }

        // Set the icon type
        icon.setIconType(iconType_);

    }

    public MaterialIcon getIcon(){

        // Null until setIconType has been called.
        return icon;

    }

}

//-----------------------------------------------------------------------------------
//     E   N   D            O       F            F    I     L     E
//-----------------------------------------------------------------------------------
