/*
 * Presenter contract of the practitioner editor, bound to HpdPractitionerEditView. Each of the
 * three operations receives the practitioner wrapper together with the list of referenced
 * resources, so one call covers both. Only the update also takes the practitioner's id as a
 * separate string.
 */
package com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.presenter;

import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.view.HpdPractitionerEditView;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import java.util.List;

/**
 * Presenter: Hpd Practitioner Edit.
 * 
 * Presenter as described in the MVP pattern. It writes the edited practitioner and its referenced
 * resources through the HPD source service.
 * 
 * @see HpdPractitionerEditPresenterImpl
 */
public interface HpdPractitionerEditPresenter extends Presenter<HpdPractitionerEditView> {

	public void addPractitioner(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources);

	/**
	 * Updates the practitioner (null if only referenced resources changed) and the referenced resources.
	 */
	public void updatePractitioner(FhirObjectWrapper fhirObject, String fhirObjectId, List<FhirObjectWrapper> referencedResources);

	/**
	 * Like add and update, delete gets the referenced resources alongside the practitioner rather
	 * than looking them up itself.
	 */
	public void deletePractitioner(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources);
}
