/*
 * Provides the HPD importer module's SVG icon through a client bundle, with ACCESS as the one
 * shared instance built by GWT deferred binding.
 */
package com.lanbelor.gwt.module.hpdimporter.client.resources.images;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * <p>Image resources interface for HPD importer GWT Module</p>
 *
 */
public interface ResourceImagesHpdImporter extends ClientBundle {

    ResourceImagesHpdImporter ACCESS = GWT.create(ResourceImagesHpdImporter.class);

    @Source("iconHpdImporter.svg")
    SVGResource moduleIcon();

}
