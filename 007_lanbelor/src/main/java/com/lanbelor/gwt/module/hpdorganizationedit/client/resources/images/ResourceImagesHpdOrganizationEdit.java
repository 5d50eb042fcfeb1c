/*
 * Client bundle for the organization edit SVG icon, created once through GWT.create. Both the
 * organization and the health care service modules read moduleIcon from it.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.resources.images;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * <p>Image resources interface for the hpdorganizationedit GWT Module</p>
 *
 */
public interface ResourceImagesHpdOrganizationEdit extends ClientBundle {

    ResourceImagesHpdOrganizationEdit ACCESS = GWT.create(ResourceImagesHpdOrganizationEdit.class);

    @Source("iconHpdOrganizationEdit.svg")
    SVGResource moduleIcon();

}
