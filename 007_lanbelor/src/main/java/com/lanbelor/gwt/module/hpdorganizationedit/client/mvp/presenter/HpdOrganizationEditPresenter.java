package com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter;

import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdOrganizationEditView;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import java.util.List;

/**
 * Presenter: Hpd Organization Edit.
 * 
 * Presenter as described in the MVP pattern. It writes the edited organization and its referenced
 * resources through the HPD source service.
 * 
 * @see HpdOrganizationEditPresenterImpl
 */
public interface HpdOrganizationEditPresenter extends Presenter<HpdOrganizationEditView> {

	/**
	 * Creates the organization and its referenced resources.
	 */
	public void addOrganization(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources);

	/**
	 * Updates the organization (null if only referenced resources changed) and the referenced resources.
	 */
	public void updateOrganization(FhirObjectWrapper fhirObject, String fhirObjectId, List<FhirObjectWrapper> referencedResources);

	/**
	 * Deletes the organization and the given referenced resources after a confirmation.
	 */
	public void deleteOrganization(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources);
}
