/*
 * Client bundle whose one accessor exposes the side-nav GSS stylesheet. ACCESS is created once
 * through GWT.create, and ensureInjected must be called on the returned resource before its
 * classes apply.
 */
package com.lanbelor.gwt.material.navigation.sidenav.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.navigation.sidenav.resources.css.ResourceGssSpiritMaterialSideNav;

public interface ResourcesSpiritMaterialSideNav extends ClientBundle
{
    ResourcesSpiritMaterialSideNav ACCESS = GWT.create(ResourcesSpiritMaterialSideNav.class);

    @Source("com/lanbelor/gwt/material/navigation/sidenav/resources/css/SpiritMaterialSideNav.gss")
    ResourceGssSpiritMaterialSideNav gss();
}
