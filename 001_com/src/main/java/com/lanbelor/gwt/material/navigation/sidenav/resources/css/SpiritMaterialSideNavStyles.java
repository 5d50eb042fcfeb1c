/*
 * Plain string constants naming the side-nav item layout, cell layout, and selected and unselected
 * item designs.
 */
package com.lanbelor.gwt.material.navigation.sidenav.resources.css;

public class SpiritMaterialSideNavStyles
{
    public static final String SIDENAV_ITEM_LAYOUT = "sidenavItemLayout";
    public static final String SIDENAV_ITEM_CELL_LAYOUT = "sidenavItemCellLayout";
    public static final String SIDENAV_ITEM_UNSELECTED_DESIGN = "sidenavItemUnselectedDesign";
    public static final String SIDENAV_ITEM_SELECTED_DESIGN = "sidenavItemSelectedDesign";
}
