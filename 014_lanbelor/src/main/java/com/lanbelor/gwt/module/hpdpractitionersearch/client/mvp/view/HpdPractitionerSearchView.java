/*
 * Lists what the practitioner search presenter can ask of its view. Results arrive as XML bundle
 * strings, split into the first result of a search and later pages. The view can also be reset,
 * enabled or disabled, told to search, and given one practitioner to update.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view;

import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.HpdPractitionerSearchPresenter;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * View: Hpd Practitioner Search.
 * 
 * View as described in the MVP pattern.
 * 
 * @see HpdPractitionerSearchViewImpl
 * @see HpdPractitionerSearchPresenter
 */
public interface HpdPractitionerSearchView extends View<HpdPractitionerSearchPresenter> {

	/**
	 * Shows the bundle of a new search (null: nothing found).
	 */
	public void setSearchResult(String xmlData);

	/**
	 * Shows the bundle of another page of the current search.
	 */
	public void setPageResult(String xmlData);

	public void reset();

	public void setEnabled(boolean isEnabled);

	public void search();

	public void updatePractitioner(FhirObjectWrapper practitioner);
}
