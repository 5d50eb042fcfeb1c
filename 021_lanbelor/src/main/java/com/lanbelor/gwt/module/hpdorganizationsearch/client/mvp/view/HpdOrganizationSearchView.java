/*
 * Declares what the presenter can do with the organization search view: start or reset a search,
 * enable or disable its controls, show results as XML bundle strings and show one updated
 * organization. New searches and further pages of the same search arrive through separate calls.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.view;

import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.presenter.HpdOrganizationSearchPresenter;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * View: Hpd Organization Search.
 * 
 * View as described in the MVP pattern.
 * 
 * @see HpdOrganizationSearchViewImpl
 * @see HpdOrganizationSearchPresenter
 */
public interface HpdOrganizationSearchView extends View<HpdOrganizationSearchPresenter> {

	/**
	 * isRefresh carries the same flag that searchOrganization takes on the presenter.
	 */
	public void search(boolean isRefresh);

	public void reset();

	public void setEnabled(boolean isEnabled);

	/**
	 * Shows the bundle of a new search (null: nothing found).
	 */
	public void setSearchResult(String xmlData);

	/**
	 * Shows the bundle of another page of the current search.
	 */
	public void setPageResult(String xmlData);

	public void updateOrganization(FhirObjectWrapper organization);
}
