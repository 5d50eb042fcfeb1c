/*
 * View contract of the health care service editor. setHealthcareService gets the service, an isNew
 * flag that tells a new service from a stored one, and its referenced resources, and may throw.
 * reset clears the view and setEnabled switches input.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view;

import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdHealthcareServiceEditPresenter;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import java.util.List;

/**
 * View: Hpd Healthcare Service Edit.
 * 
 * View as described in the MVP pattern.
 * 
 * @see HpdHealthcareServiceEditViewImpl
 * @see HpdHealthcareServiceEditPresenter
 */
public interface HpdHealthcareServiceEditView extends View<HpdHealthcareServiceEditPresenter> {

	/**
	 * Shows the given service with its referenced resources (Location, Endpoint).
	 */
	public void setHealthcareService(FhirObjectWrapper healthcareService, boolean isNew, List<FhirObjectWrapper> referencedResources) throws Exception;

	public void reset();

	/**
	 * One flag for the whole editor.
	 */
	public void setEnabled(boolean isEnabled);
}
