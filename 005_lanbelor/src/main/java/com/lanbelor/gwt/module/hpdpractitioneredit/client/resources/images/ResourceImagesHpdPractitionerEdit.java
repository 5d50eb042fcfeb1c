/*
 * Client bundle for the practitioner edit module's SVG icon. ACCESS is built once through
 * GWT.create, and moduleIcon loads iconHpdPractitionerEdit.svg from this interface's package.
 */
package com.lanbelor.gwt.module.hpdpractitioneredit.client.resources.images;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * <p>Image resources interface for the hpdpractitioneredit GWT Module</p>
 *
 */
public interface ResourceImagesHpdPractitionerEdit extends ClientBundle {

    ResourceImagesHpdPractitionerEdit ACCESS = GWT.create(ResourceImagesHpdPractitionerEdit.class);

    @Source("iconHpdPractitionerEdit.svg")
    SVGResource moduleIcon();

}
