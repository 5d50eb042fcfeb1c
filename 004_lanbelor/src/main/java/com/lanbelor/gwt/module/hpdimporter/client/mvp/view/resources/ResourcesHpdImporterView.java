/*
 * Declares the GWT client bundle for the HPD importer view; its one stylesheet is reached through
 * the shared INSTANCE that GWT deferred binding creates.
 */
package com.lanbelor.gwt.module.hpdimporter.client.mvp.view.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.view.resources.css.HpdImporterViewCssResource;

/**
 * <p>Resource containers interface for HPD importer GWT Module</p>
 *
 */
public interface ResourcesHpdImporterView extends ClientBundle {

    ResourcesHpdImporterView INSTANCE = GWT.create(ResourcesHpdImporterView.class);

    @Source("css/HpdImporterView.gss")
    HpdImporterViewCssResource gss();


}
