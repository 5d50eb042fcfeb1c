/*
 * Holds literal CSS class names, all prefixed sMaterial, as constants. Unlike the CSS resource
 * accessors, these strings are fixed in the code and are not renamed by GWT, so they match markup
 * or rules that use the names verbatim.
 */
package com.lanbelor.gwt.material.navigation.sidenav.resources.css;

public class CssClassNamesSideNav
{
    public static final String SIDE_NAV = "sMaterialSideNav";
    public static final String SIDE_NAV_CONTAINER = "sMaterialSideNavContainer";
    public static final String SIDE_NAV_CONTAINER_SELECTABLE = "sMaterialSideNavContainerSelectable";
    public static final String SIDE_NAV_ITEM = "sMaterialSideNavItem";
    public static final String SIDE_NAV_ITEM_ACTIVE = "sMaterialSideNavItemActive";
    public static final String SIDE_NAV_DROP_DOWN_ICON = "sMaterialDropDownIcon";
    public static final String SIDE_NAV_FOLDER_DROP_DOWN = "sMaterialSideNavFolderDropDown";
    public static final String SIDE_NAV_POWERED_BY = "sMaterialSideNavPoweredBy";
}
