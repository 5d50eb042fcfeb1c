/*
 * View contract of the practitioner editor, bound to HpdPractitionerEditPresenter. It shows a
 * stored practitioner, reloads the lists its edit blocks use, clears itself, and switches input on
 * or off. setPractitioner may throw.
 */
package com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.view;

import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.presenter.HpdPractitionerEditPresenter;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * View: Hpd Practitioner Edit.
 * 
 * View as described in the MVP pattern.
 * 
 * @see HpdPractitionerEditViewImpl
 * @see HpdPractitionerEditPresenter
 */
public interface HpdPractitionerEditView extends View<HpdPractitionerEditPresenter> {

	/**
	 * Shows the given (stored) practitioner for editing.
	 */
	public void setPractitioner(FhirObjectWrapper practitioner) throws Exception;

	/**
	 * (Re)loads the value lists and resource lists the edit blocks consume.
	 */
	public void initGlobalDataProvider();

	public void reset();

	/**
	 * A single flag covers the whole editor.
	 */
	public void setEnabled(boolean isEnabled);
}
