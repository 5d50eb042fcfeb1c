/*
 * Presenter contract of the health care service editor, bound to HpdHealthcareServiceEditView.
 * Each operation takes the service wrapper and its referenced resources.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter;

import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdHealthcareServiceEditView;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import java.util.List;

/**
 * Presenter: Hpd Healthcare Service Edit.
 * 
 * Presenter as described in the MVP pattern. Adding and updating hand the service back to the
 * organization edit; the organization's save writes it.
 * 
 * @see HpdHealthcareServiceEditPresenterImpl
 */
public interface HpdHealthcareServiceEditPresenter extends Presenter<HpdHealthcareServiceEditView> {

	public void addHealthcareService(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources);

	/**
	 * Unlike the organization and practitioner updates, this update takes no separate id string.
	 */
	public void updateHealthcareService(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources);

	public void deleteHealthcareService(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources);
}
