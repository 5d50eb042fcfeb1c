/*
 * Declares the GWT client bundle that holds the practitioner search module's SVG icon.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client.resources.images;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * <p>Image resources interface for the hpdpractitionersearch GWT Module</p>
 *
 */
public interface ResourceImagesHpdPractitionerSearch extends ClientBundle {

    /**
     * GWT.create generates the bundle implementation, and this constant shares one instance.
     */
    ResourceImagesHpdPractitionerSearch ACCESS = GWT.create(ResourceImagesHpdPractitionerSearch.class);

    @Source("iconHpdPractitionerSearch.svg")
    SVGResource moduleIcon();

}
