package com.lanbelor.gwt.material.footer.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.footer.resources.css.ResourceGssSpiritMaterialFooter;

/**
 * Resources of the component SpiritMaterialFooter.
 *
 * @see com.lanbelor.gwt.material.footer.SpiritMaterialFooter
 */
public interface ResourcesSpiritMaterialFooter extends ClientBundle {

	/**
	 * Accessor to interact with the user interface resources.
	 */
	public static final ResourcesSpiritMaterialFooter ACCESS = (ResourcesSpiritMaterialFooter) GWT
			.create(ResourcesSpiritMaterialFooter.class);

	/**
	 * Interface to interact with the CSS Source file.
	 *
	 * @See ResourceGssSpiritMaterialFooter
	 * @return CSS Source Interface
	 */
	@Source("com/lanbelor/gwt/material/footer/resources/css/SpiritMaterialFooter.gss")
	ResourceGssSpiritMaterialFooter gss();

}
