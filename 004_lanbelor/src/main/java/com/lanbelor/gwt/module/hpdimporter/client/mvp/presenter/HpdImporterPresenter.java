package com.lanbelor.gwt.module.hpdimporter.client.mvp.presenter;

import com.lanbelor.gwt.module.hpdimporter.client.mvp.view.HpdImporterView;
import com.lanbelor.gwt.mvp.presenter.Presenter;

/**
 * Presenter: Hpd Importer.
 * 
 * Presenter as described in the MVP pattern.
 * 
 * @see HpdImporterPresenterImpl
 */
public interface HpdImporterPresenter extends Presenter<HpdImporterView> {

}
