/*
 * Typed view of the side-nav GSS stylesheet. Each accessor returns the name GWT assigns to the
 * stylesheet class given in its @ClassName annotation, so widgets use these return values rather
 * than the literal names. DEFAULT_PATH_CSS holds the same path as the bundle's @Source annotation.
 */
package com.lanbelor.gwt.material.navigation.sidenav.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialSideNav extends CssResource
{
    String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/navigation/sidenav/resources/css/SpiritMaterialSideNav.gss";


    @ClassName("spiritMaterialSideNav")
    String spiritMaterialSideNav();

    @ClassName("spiritMaterialSideNavFolderDropDown")
    String spiritMaterialSideNavFolderDropDown();

    @ClassName("spiritMaterialDropDownIcon")
    String spiritMaterialDropDownIcon();

    @ClassName("spiritMaterialSideNavItemActive")
    String spiritMaterialSideNavItemActive();

    @ClassName("spiritMaterialSideNavContainer")
    String spiritMaterialSideNavContainer();

    @ClassName("spiritMaterialSideNavContainerSelectable")
    String spiritMaterialSideNavContainerSelectable();

    @ClassName("spiritMaterialPoweredByContainer")
    String spiritMaterialPoweredByContainer();

    @ClassName("spiritMaterialPoweredByText")
    String spiritMaterialPoweredByText();

    @ClassName("spiritMaterialPoweredByLogo")
    String spiritMaterialPoweredByLogo();
}
