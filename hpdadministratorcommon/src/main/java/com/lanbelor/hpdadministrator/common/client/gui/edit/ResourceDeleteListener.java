package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * Told by a {@link CollapsibleResourceBlock} when the user removes one of its resources, so that
 * the owner can drop its reference to it.
 */
public interface ResourceDeleteListener
{
	/**
	 * @param fhirResource the removed resource
	 * @return true if the listener also deleted the resource itself
	 */
	public boolean onResourceDelete(FhirObjectWrapper fhirResource);

	/**
	 * @param isVisible whether the block shows any resource
	 */
	public void onResourceVisibility(boolean isVisible);
}
