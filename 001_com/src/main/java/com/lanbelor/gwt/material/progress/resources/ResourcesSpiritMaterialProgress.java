/*
 * Bundles the progress GSS stylesheet. It is reachable through the static INSTANCE or as a nested
 * bundle of the base material resources.
 */
package com.lanbelor.gwt.material.progress.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.progress.resources.css.ResourceGssSpiritMaterialProgress;

public interface ResourcesSpiritMaterialProgress extends ClientBundle {

    ResourcesSpiritMaterialProgress INSTANCE = GWT.create(ResourcesSpiritMaterialProgress.class);

    @Source(ResourceGssSpiritMaterialProgress.DEFAULT_GSS_PATH)
    ResourceGssSpiritMaterialProgress gss();
}
