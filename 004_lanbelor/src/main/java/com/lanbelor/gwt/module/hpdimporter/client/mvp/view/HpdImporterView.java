package com.lanbelor.gwt.module.hpdimporter.client.mvp.view;

import com.lanbelor.gwt.module.hpdimporter.client.mvp.presenter.HpdImporterPresenter;
import com.lanbelor.gwt.mvp.view.View;

/**
 * View: Hpd Importer.
 * 
 * View as described in the MVP pattern.
 * 
 * @see HpdImporterViewImpl
 * @see HpdImporterPresenter
 */
public interface HpdImporterView extends View<HpdImporterPresenter> {

}
