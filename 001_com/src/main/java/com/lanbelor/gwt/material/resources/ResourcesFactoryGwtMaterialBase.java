/*
 * Hands out the base material resource bundle. It is created on the first request and cached in a
 * static field shared by every factory instance, and subclasses can override the create method to
 * supply another bundle.
 */
package com.lanbelor.gwt.material.resources;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.resources.ResourcesFactoryGwtModuleBase;

public class ResourcesFactoryGwtMaterialBase extends ResourcesFactoryGwtModuleBase {

    protected static ResourcesGwtMaterialBase RESOURCES_GWT_MATERIAL_BASE = null;

    public ResourcesGwtMaterialBase getResourcesGwtMaterialBase() {
        if ( RESOURCES_GWT_MATERIAL_BASE == null ) {
            RESOURCES_GWT_MATERIAL_BASE = createResourcesGwtMaterialBase();
        }

        return RESOURCES_GWT_MATERIAL_BASE;
    }

    protected ResourcesGwtMaterialBase createResourcesGwtMaterialBase() {
        return GWT.create( ResourcesGwtMaterialBase.class );
    }

}
