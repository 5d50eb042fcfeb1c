/*
 * Bundles the link box's style sheet and nested image bundle. GWT.create generates both.
 */
package com.lanbelor.gwt.gui.client.widget.linkitembox.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.gui.client.widget.linkitembox.resources.css.ResourceLinkItemBoxCss;
import com.lanbelor.gwt.gui.client.widget.linkitembox.resources.images.ResourceLinkItemBoxImages;

public interface ResourcesLinkItemBox extends ClientBundle {

    /**
     * One generated instance is shared. Its css() must have ensureInjected() called before its
     * classes take effect.
     */
    ResourcesLinkItemBox INSTANCE = GWT.create(ResourcesLinkItemBox.class);

    /**
     * The path is resolved relative to this interface's package.
     */
    @Source("css/LinkItemBox.css")
    ResourceLinkItemBoxCss css();

    // This ClientBundle's images
    ResourceLinkItemBoxImages images();
}
