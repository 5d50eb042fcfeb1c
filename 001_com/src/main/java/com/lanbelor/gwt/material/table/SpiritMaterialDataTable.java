/*
 * A GWT Material data table that adds a collapsible header, a dropdown menu of column-visibility
 * checkboxes and buttons that open or close every category. Constructors register the table as its
 * own column insert/remove handler and inject styles. The widgets are made in build, which onLoad
 * runs: it creates them only while they are null, then applies the three toggle flags, which
 * attach or detach the widgets. Column events add or remove a menu checkbox once the view is set
 * up and renumber every checkbox id. A click on a menu label hides or shows the matching header
 * and body cells.
 */
package com.lanbelor.gwt.material.table;

import com.google.gwt.aria.client.ExpandedValue;
import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Panel;
import com.lanbelor.gwt.material.button.SpiritMaterialIconButton;
import com.lanbelor.gwt.material.table.resources.SpiritMaterialDataTableResources;

import gwt.material.design.client.constants.Alignment;
import gwt.material.design.client.constants.HideOn;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.data.DataView;
import gwt.material.design.client.data.component.CategoryComponent;
import gwt.material.design.client.data.events.InsertColumnEvent;
import gwt.material.design.client.data.events.InsertColumnHandler;
import gwt.material.design.client.data.events.RemoveColumnEvent;
import gwt.material.design.client.data.events.RemoveColumnHandler;
import gwt.material.design.client.data.events.SetupHandler;
import gwt.material.design.client.js.Js;
import gwt.material.design.client.ui.MaterialCheckBox;
import gwt.material.design.client.ui.MaterialDropDown;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.html.ListItem;
import gwt.material.design.client.ui.html.Span;
import gwt.material.design.client.ui.table.AbstractDataTable;
import gwt.material.design.client.ui.table.TableScaffolding;
import gwt.material.design.client.ui.table.cell.Column;
import gwt.material.design.client.ui.table.events.StretchEvent;
import gwt.material.design.client.ui.table.events.StretchHandler;
import gwt.material.design.jquery.client.api.Event;
import gwt.material.design.jquery.client.api.Functions;
import gwt.material.design.jquery.client.api.JQuery;
import gwt.material.design.jquery.client.api.JQueryElement;

/**
 * Keeps the column menu in step with the table by handling its own insert and remove column
 * events. The three boolean flags are stored first and applied to the widgets on each build.
 */
public class SpiritMaterialDataTable<T> extends AbstractDataTable<T> implements InsertColumnHandler<T>, RemoveColumnHandler {

    /**
     * Shared by all instances; init injects its stylesheet before using its class names.
     */
    protected static SpiritMaterialDataTableResources resources = GWT.create(SpiritMaterialDataTableResources.class);

    protected MaterialPanel panelToggleCollapse;
    /**
     * Off by default; build passes it to setCollapsable, which attaches or detaches the collapse
     * button.
     */
    protected boolean isCollapsable = false;
    protected SpiritMaterialIconButton buttonToggleCollapse;

    protected MaterialPanel panelColumnToggle;
    /**
     * On by default, so build attaches the column menu and its button unless a caller turns this
     * off.
     */
    protected boolean isColumnToggleable = true;
    protected SpiritMaterialIconButton buttonColumnToggle;

    protected MaterialPanel panelCategoriesToggle;
    /**
     * Off by default; when on, the expand and collapse category buttons are shown in the tool
     * panel.
     */
    protected boolean isCategoriesToggleEnabled = false;
    protected SpiritMaterialIconButton buttonExpandCategories;
    protected SpiritMaterialIconButton buttonCollapseCategories;

    protected MaterialIcon tableIcon;
    protected Span tableTitle;

    /**
     * Dropdown of one checkbox per column; its list items are renumbered by reindexToggles after
     * each insert or remove.
     */
    protected MaterialDropDown menu;

    /**
     * Each constructor registers the column handlers before init, so column events fired later
     * always reach the menu logic.
     */
    public SpiritMaterialDataTable() {
        super();
        loadInternalEvents();
        init();
    }

    public SpiritMaterialDataTable(DataView<T> dataView) {
        super(dataView);
        loadInternalEvents();
        init();
    }

    public SpiritMaterialDataTable(TableScaffolding scaffolding) {
        super(scaffolding);
        loadInternalEvents();
        init();
    }

    public SpiritMaterialDataTable(DataView<T> dataView, TableScaffolding scaffolding) {
        super(dataView, scaffolding);
        loadInternalEvents();
        init();
    }

    /**
     * The aria-labelledby link is set only if both the collapse button and the title already
     * exist; setupInfoPanel creates them later and does not set the link itself.
     */
    protected void init() {
        resources.gss().ensureInjected();
        addStyleName(resources.gss().spiritMaterialDataTable());

	if (buttonToggleCollapse != null && tableTitle != null) {
		Roles.getButtonRole().setAriaLabelledbyProperty(buttonToggleCollapse.getElement(), Id.of(tableTitle.getElement()));
	}
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        build();
    }

    @Override
    protected void build() {
        super.build();
        // A unique id is assigned when none is set, because the title id and every menu checkbox
        // id are built from ids.
        if (getId() == null || getId().isEmpty()) {
            setId(DOM.createUniqueId());
        }

        // setupMenu relies on buttonColumnToggle, which setupToolPanel creates, so the order of
        // these calls matters.
        setupInfoPanel();
        setupToolPanel();
        setupMenu();

        // The toggles are applied once build has created their panels and buttons.
        setCollapsable(isCollapsable);
        setColumnToggleable(isColumnToggleable);
        setCategoriesToggle(isCategoriesToggleEnabled);
    }

    /**
     * Creates the collapse button but does not add it; setCollapsable adds it to
     * panelToggleCollapse. The title gets the table id plus "-title", so for id "grid" it becomes
     * "grid-title".
     */
    protected void setupInfoPanel() {
        Panel infoPanel = scaffolding.getInfoPanel();

        if (panelToggleCollapse == null) {
            panelToggleCollapse = new MaterialPanel();
            infoPanel.add(panelToggleCollapse);
        }

        if (buttonToggleCollapse == null) {
            buttonToggleCollapse = new SpiritMaterialIconButton(IconType.ARROW_DROP_UP);
            Roles.getButtonRole().setAriaExpandedState(buttonToggleCollapse.getElement(), ExpandedValue.TRUE);
            buttonToggleCollapse.addStyleName(resources.gss().topPanelButton());
            buttonToggleCollapse.addStyleName("themeColorB");
            buttonToggleCollapse.addStyleName("collapseToggle");
        }

        if (tableIcon == null) {
            tableIcon = new MaterialIcon(IconType.VIEW_LIST);
            tableIcon.getElement().getStyle().clearCursor();
            Roles.getImgRole().setAriaHiddenState(tableIcon.getElement(), true);
            infoPanel.add(tableIcon);
        }

        if (tableTitle == null) {
            tableTitle = new Span("");
            tableTitle.addStyleName("title");
            tableTitle.setId(getId() + "-title");
            infoPanel.add(tableTitle);
        }

        if (infoPanel != null) {
            // The namespaced handler is removed before it is bound again, so repeated builds do
            // not stack handlers. A click anywhere in the info panel toggles the body only while
            // collapsing is enabled, and returning true lets the event go on.
            JQuery.$(infoPanel.getElement()).off("click.table-collapse");
            JQuery.$(infoPanel.getElement()).on("click.table-collapse", (Functions.EventFunc) (e) -> {
                if (isCollapsable) {
                    toggleCollapse();
                    buttonToggleCollapse.setFocus(true);
                }
                return true;
            });
        }
    }

    /**
     * Creates the tool panel buttons without attaching them; setColumnToggleable and
     * setCategoriesToggle add them to their panels.
     */
    protected void setupToolPanel() {
        Panel toolPanel = scaffolding.getToolPanel();

        if (panelColumnToggle == null) {
            panelColumnToggle = new MaterialPanel();
            toolPanel.add(panelColumnToggle);
        }

        if (buttonColumnToggle == null) {
            buttonColumnToggle = new SpiritMaterialIconButton(IconType.MORE_VERT);
            // Hidden on small screens, the same breakpoint the menu uses.
            buttonColumnToggle.setHideOn(HideOn.HIDE_ON_SMALL_DOWN);
            buttonColumnToggle.addStyleName(resources.gss().topPanelButton());
            buttonColumnToggle.addStyleName("themeColorB");
            buttonColumnToggle.addStyleName("columnToggle");
            buttonColumnToggle.setText("Toggle columns");
        }

        if (panelCategoriesToggle == null) {
            panelCategoriesToggle = new MaterialPanel();
            toolPanel.add(panelCategoriesToggle);
        }

        if (buttonExpandCategories == null) {
            buttonExpandCategories = new SpiritMaterialIconButton(IconType.SWAP_VERT);
            buttonExpandCategories.addStyleName(resources.gss().topPanelButton());
            buttonExpandCategories.addStyleName("themeColorB");
            buttonExpandCategories.setText("Expand categories");
            buttonExpandCategories.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    expandCategories();
                }
            });
        }

        if (buttonCollapseCategories == null) {
            buttonCollapseCategories = new SpiritMaterialIconButton(IconType.VERTICAL_ALIGN_CENTER);
            buttonCollapseCategories.addStyleName(resources.gss().topPanelButton());
            buttonCollapseCategories.addStyleName("themeColorB");
            buttonCollapseCategories.getElement().getStyle().setCursor(Style.Cursor.POINTER);
            buttonCollapseCategories.setText("Collapse categories");
            buttonCollapseCategories.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    collapseCategories();
                }
            });
        }
    }

    protected void setupMenu() {
        // The menu is created once; its activator gets a unique id, which the column button takes
        // as the target it opens.
        if (menu == null) {
            menu = new MaterialDropDown();
            menu.setInDuration(300);
            menu.setOutDuration(225);
            menu.setConstrainWidth(false);
            menu.setHover(false);
            menu.setGutter(0);
            menu.setBelowOrigin(false);
            menu.setAlignment(Alignment.LEFT);
            menu.setHideOn(HideOn.HIDE_ON_SMALL_DOWN);
            menu.getElement().addClassName("columnToggleMenu");
            menu.setActivator(DOM.createUniqueId());

            buttonColumnToggle.setActivates(menu.getActivator());
        }

        final JQueryElement $menu = JQuery.$(menu);
        // setupMenu runs again after each column insert, so labels are unbound and rebound to give
        // new items the handler exactly once.
        $menu.find("li label").off("tap click");
        $menu.find("li label").on("tap click", (Functions.EventFunc) (Event e) -> {
            final JQueryElement $this = JQuery.$(e.getCurrentTarget());
            // Strips the view id prefix from the label's target, so "grid-col3" in view "grid"
            // becomes "col3", which is then used as the cell id.
            final String forBox = ((String) $this.attr("for")).replace(getView().getId() + "-", "");

            if (Js.isTrue(forBox)) {
                // if the checkbox is namespaced to the current view
                final JQueryElement thd = JQuery.$(("th#" + forBox + ",td#" + forBox), this);
                // The checkbox is read before the label click toggles it, so a box that is checked
                // now means the column is being turned off.
                boolean checked = $this.prev().is(":checked");
                thd.each((index, el) -> {
                    JQueryElement cell = JQuery.$((Element) el);

                    if (checked) {
                        cell.hide();
                    } else {
                        cell.show();
                    }
                });

                // Hiding or showing cells changes column widths, so the sticky header widths and
                // subheaders are recalculated.
                scaffolding.getTable().getJsElement().stickyTableHeaders("updateWidth");
                getView().getSubheaderLib().recalculate(true);
            }

            return true;
        });

        $menu.find("li").off("touchstart click");
        // Touchstart and click events on menu items are stopped from bubbling out of the menu to
        // handlers above it.
        $menu.find("li").on("touchstart click", (Functions.EventFunc) (e) -> {
            e.stopPropagation();
            return true;
        });
    }

    /**
     * The work is wrapped in a setup handler because it needs the view id and column offset. With
     * beforeIndex 2, offset 1 and view "grid", the checkbox input gets id "grid-col3" and the
     * label is linked to it. The box starts checked, which means the column is visible, and it
     * goes into the menu at beforeIndex without the offset.
     */
    @Override
    public void onInsertColumn(InsertColumnEvent<T> event) {
        final int beforeIndex = event.getBeforeIndex();
        final Column<T, ?> column = event.getColumn();
        final String header = event.getHeader();

        SetupHandler handler = (e) -> {
            final int index = beforeIndex + getView().getColumnOffset();
            final String ref = getView().getId() + '-' + "col" + index;

            // The checkbox is built on a new list item element, so the menu holds one li per
            // column.
            MaterialCheckBox toggleBox = new MaterialCheckBox(new ListItem().getElement());
            final JQueryElement input = JQuery.$(toggleBox).find("input");
            input.attr("id", ref);
            final JQueryElement label = JQuery.$(toggleBox).find("label");
            label.text(column.getName());
            label.attr("for", ref);
            toggleBox.setValue(true);
            menu.insert(toggleBox, beforeIndex);

            if (header.isEmpty()) {
                // If column header is empty hide the toggle box
                toggleBox.setVisible(false);
            }

            // Rebinds the label handlers so the new label reacts to clicks, then renumbers the
            // boxes that follow it.
            setupMenu();
            // The box is inserted at the column's position in the menu. Reindexing renumbers every
            // toggle by its position in the menu.
            reindexToggles();
        };

        // If the view is already set up the handler runs at once with no event; otherwise it is
        // queued until setup.
        if (getView().isSetup()) {
            handler.onSetup(null);
        } else {
            addSetupHandler(handler);
        }
    }

    @Override
    public void onRemoveColumn(RemoveColumnEvent event) {
        // Removes the list item whose input id is the view id plus "-col" plus index plus offset;
        // for index 0, offset 1 and view "grid" that is "grid-col1". Reindexing then shifts the
        // ids of later boxes down.
        SetupHandler handler = (e) -> {
            final int index = event.getIndex() + getView().getColumnOffset();
            JQuery.$(menu).find("li input#" + getView().getId() + "-col" + index).parent().remove();
            reindexToggles();
        };

        if (getView().isSetup()) {
            handler.onSetup(null);
        } else {
            addSetupHandler(handler);
        }
    }

    /**
     * Gives the item at each menu position an input id and label target of the view id plus "-col"
     * plus that position plus the column offset. This keeps the ids matching the cell ids after an
     * insert or a remove. jQuery passes the index in as a Double.
     */
    private void reindexToggles() {
        final int colOffset = getView().getColumnOffset();
        JQuery.$("li", menu).each((index, el) -> {
            final String ref = getView().getId() + '-' + "col" + (((Double) index).doubleValue() + colOffset);
            final JQueryElement input = JQuery.$((Element) el).find("input");
            input.attr("id", ref);
            final JQueryElement label = JQuery.$((Element) el).find("label");
            label.attr("for", ref);
        });
    }

    /**
     * The icon holds the state: a down arrow means collapsed, so it switches to up and marks the
     * button expanded, and the reverse. Any other icon leaves the icon and aria state as they are,
     * but the body still slides. stop(true, true) finishes a running slide first so quick clicks
     * do not queue animations.
     */
    protected void toggleCollapse() {
        if (isCollapsable && buttonToggleCollapse != null) {
            if (buttonToggleCollapse.getIcon().getIconType().equals(IconType.ARROW_DROP_DOWN)) {
                buttonToggleCollapse.getIcon().setIconType(IconType.ARROW_DROP_UP);

		Roles.getButtonRole().setAriaExpandedState(buttonToggleCollapse.getElement(),ExpandedValue.TRUE);
            } else if (buttonToggleCollapse.getIcon().getIconType().equals(IconType.ARROW_DROP_UP)) {
                buttonToggleCollapse.getIcon().setIconType(IconType.ARROW_DROP_DOWN);

		Roles.getButtonRole().setAriaExpandedState(buttonToggleCollapse.getElement(),ExpandedValue.FALSE);
            }

            JQueryElement tableBody = JQuery.$(getScaffolding().getTableBody());
            tableBody.stop(true, true).slideToggle();
        }
    }

    public void collapse() {
        collapse(true);
    }

    /**
     * Sets the icon and aria state to collapsed. It slides only when animating and the body is
     * attached to the document; otherwise it hides the body directly with display none. Nothing
     * happens unless collapsing is enabled.
     */
    public void collapse(boolean withAnimation) {
        if (isCollapsable && buttonToggleCollapse != null) {
                buttonToggleCollapse.getIcon().setIconType(IconType.ARROW_DROP_DOWN);

		Roles.getButtonRole().setAriaExpandedState(buttonToggleCollapse.getElement(),ExpandedValue.FALSE);
            
	    if (withAnimation && getScaffolding().getTableBody().isAttached()) {
                JQueryElement tableBody = JQuery.$(getScaffolding().getTableBody());
                tableBody.stop(true, true).slideUp();
            } else {
                getScaffolding().getTableBody().getElement().getStyle().setDisplay(Style.Display.NONE);
            }
        }
    }

    public void expand() {
        expand(true);
    }

    /**
     * Mirrors collapse: it marks the button expanded, then slides down or sets display block
     * directly.
     */
    public void expand(boolean withAnimation) {
        if (isCollapsable && buttonToggleCollapse != null) {
            buttonToggleCollapse.getIcon().setIconType(IconType.ARROW_DROP_UP);

		Roles.getButtonRole().setAriaExpandedState(buttonToggleCollapse.getElement(),ExpandedValue.TRUE);
            
	    if (withAnimation && getScaffolding().getTableBody().isAttached()) {
                JQueryElement tableBody = JQuery.$(getScaffolding().getTableBody());
                tableBody.stop(true, true).slideDown();
            } else {
                getScaffolding().getTableBody().getElement().getStyle().setDisplay(Style.Display.BLOCK);
            }
        }
    }

    public MaterialIcon getTableIcon() {
        return tableIcon;
    }

    public SpiritMaterialIconButton getButtonToggleCollapse() {
        return buttonToggleCollapse;
    }

    public SpiritMaterialIconButton getButtonColumnToggle() {
	return buttonColumnToggle;
    }

    public SpiritMaterialIconButton getButtonExpandCategories() {
        return buttonExpandCategories;
    }

    public SpiritMaterialIconButton getButtonCollapseCategories() {
        return buttonCollapseCategories;
    }

    public MaterialDropDown getMenu() {
	return menu;
    }

    public Span getTableTitle() {
        return tableTitle;
    }

    public boolean isCollapsable() {
        return isCollapsable;
    }

    /**
     * Must be called only after build, since the panel and button are null until then. Turning it
     * off detaches the button, and the info panel click handler then ignores clicks.
     */
    public void setCollapsable(boolean isCollapsable) {
        this.isCollapsable = isCollapsable;

        if (isCollapsable) {
            panelToggleCollapse.add(buttonToggleCollapse);
            addStyleName(resources.gss().collapsable());
        } else {
            buttonToggleCollapse.removeFromParent();
            removeStyleName(resources.gss().collapsable());
        }
    }

    public boolean isColumnToggleable() {
        return isColumnToggleable;
    }

    /**
     * Adds both the button and its menu to the tool panel and rebinds the menu handlers; turning
     * it off detaches both.
     */
    public void setColumnToggleable(boolean isColumnToggleable) {
        this.isColumnToggleable = isColumnToggleable;

        if (isColumnToggleable) {
            panelColumnToggle.add(buttonColumnToggle);
            getScaffolding().getToolPanel().add(menu);
            setupMenu();
        } else {
            menu.removeFromParent();
            buttonColumnToggle.removeFromParent();
        }
    }

    /**
     * Attaches or detaches both category buttons together; like the other setters it needs build
     * to have run first.
     */
    public void setCategoriesToggle(boolean isCategoriesToggleEnabled) {
        this.isCategoriesToggleEnabled = isCategoriesToggleEnabled;

        if (isCategoriesToggleEnabled) {
            panelCategoriesToggle.add(buttonExpandCategories);
            panelCategoriesToggle.add(buttonCollapseCategories);
        } else {
            buttonExpandCategories.removeFromParent();
            buttonCollapseCategories.removeFromParent();
        }
    }

    public boolean isCategoriesToggleEnabled() {
        return isCategoriesToggleEnabled;
    }

    /**
     * Opens only the categories that are closed, so open ones are not opened again.
     */
    protected void expandCategories() {
        for (CategoryComponent category : getCategories()) {
            if (!category.isOpen()) {
                openCategory(category);
            }
        }
    }

    /**
     * Closes only the categories that are currently open.
     */
    protected void collapseCategories() {
        for (CategoryComponent category : getCategories()) {
            if (category.isOpen()) {
                closeCategory(category);
            }
        }
    }

    /**
     * Registers the handler on this widget for StretchEvent.TYPE and returns the registration used
     * to remove it.
     */
    public HandlerRegistration addStretchHandler(StretchHandler handler) {
        return addHandler(handler, StretchEvent.TYPE);
    }

    /**
     * The table listens to its own column events, which keeps the menu in step with the columns.
     */
    protected void loadInternalEvents() {
        addInsertColumnHandler(this);
        addRemoveColumnHandler(this);
    }
}
