/*
 * Declares a GWT client bundle whose one shared instance, made by GWT.create, serves the
 * stylesheet css/TogglePanel.css through the ResourceCssTogglePanel accessor interface.
 */
package com.lanbelor.gwt.gui.client.widget.togglepanel.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.gui.client.widget.togglepanel.resources.css.ResourceCssTogglePanel;

public interface ResourcesTogglePanel extends ClientBundle
{
    ResourcesTogglePanel INSTANCE = GWT.create(ResourcesTogglePanel.class);

    @Source(value = "css/TogglePanel.css")
    ResourceCssTogglePanel css();

}
