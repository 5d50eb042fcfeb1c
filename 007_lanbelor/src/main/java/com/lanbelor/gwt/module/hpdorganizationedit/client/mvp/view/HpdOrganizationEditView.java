/*
 * View contract of the organization editor, bound to HpdOrganizationEditPresenter. setOrganization
 * shows a stored organization and may throw, and reset shows a blank one.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view;

import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdOrganizationEditPresenter;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * View: Hpd Organization Edit.
 * 
 * View as described in the MVP pattern.
 * 
 * @see HpdOrganizationEditViewImpl
 * @see HpdOrganizationEditPresenter
 */
public interface HpdOrganizationEditView extends View<HpdOrganizationEditPresenter> {

	/**
	 * Shows the given (stored) organization for editing.
	 */
	public void setOrganization(FhirObjectWrapper organization) throws Exception;

	/**
	 * Shows a blank new organization.
	 */
	public void reset();

	/**
	 * One flag switches input for the whole editor.
	 */
	public void setEnabled(boolean isEnabled);
}
