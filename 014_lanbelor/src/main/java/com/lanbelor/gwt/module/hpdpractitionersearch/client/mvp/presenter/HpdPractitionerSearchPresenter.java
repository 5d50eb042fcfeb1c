/*
 * Contract for the presenter behind the practitioner search view. It covers a full search with a
 * refresh flag, paging forward and back by a bundle string, and a directory lookup.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter;

import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView;
import com.lanbelor.gwt.mvp.presenter.Presenter;

public interface HpdPractitionerSearchPresenter extends Presenter<HpdPractitionerSearchView> {

	/**
	 * When `isRefreshSearch` is true, the implementation keeps the current view contents instead
	 * of resetting them first.
	 */
	public void searchPractitioner(HpdSearchRequest request, boolean isRefreshSearch);

	public void nextPage(String bundle);

	public void previousPage(String bundle);

	public void searchDirectory(DirectoryRequest searchRequest);
}
