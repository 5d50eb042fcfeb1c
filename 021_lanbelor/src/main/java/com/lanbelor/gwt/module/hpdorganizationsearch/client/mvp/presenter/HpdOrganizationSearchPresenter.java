/*
 * Declares what the organization search view asks of its presenter: start a search from an
 * HpdSearchRequest, or move forward or back through the result pages of the current search.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.presenter;

import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.view.HpdOrganizationSearchView;
import com.lanbelor.gwt.mvp.presenter.Presenter;

/**
 * Presenter: Hpd Organization Search.
 * 
 * Presenter as described in the MVP pattern.
 * 
 * @see HpdOrganizationSearchPresenterImpl
 */
public interface HpdOrganizationSearchPresenter extends Presenter<HpdOrganizationSearchView> {

	/**
	 * When isRefresh is true, the implementation keeps the current results while the request runs.
	 */
	public void searchOrganization(HpdSearchRequest request, boolean isRefresh);

	/**
	 * Takes the bundle string of the page currently shown. The page reached is meant for the
	 * view's setPageResult, not setSearchResult.
	 */
	public void nextPage(String bundle);

	/**
	 * Mirror of nextPage, going back one page from the given bundle.
	 */
	public void previousPage(String bundle);
}
