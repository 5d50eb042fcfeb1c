/*
 * Bundles the image resources of the organization search module for GWT. The module icon is its
 * only resource, an SVG.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client.resources.images;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * <p>Image resources interface for the hpdorganizationsearch GWT Module</p>
 *
 */
public interface ResourceImagesHpdOrganizationSearch extends ClientBundle {

    /**
     * GWT.create produces the bundle implementation through deferred binding. Use this shared
     * instance instead of creating more.
     */
    ResourceImagesHpdOrganizationSearch ACCESS = GWT.create(ResourceImagesHpdOrganizationSearch.class);

    /**
     * The file name is resolved relative to this interface's package.
     */
    @Source("iconHpdOrganizationSearch.svg")
    SVGResource moduleIcon();

}
