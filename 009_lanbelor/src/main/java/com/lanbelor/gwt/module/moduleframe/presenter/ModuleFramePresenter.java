/*
 * Presenter type for frame modules, tying the generic Presenter to ModuleFrameView.
 */
package com.lanbelor.gwt.module.moduleframe.presenter;

import com.lanbelor.gwt.module.moduleframe.view.ModuleFrameView;
import com.lanbelor.gwt.mvp.presenter.Presenter;

public interface ModuleFramePresenter extends Presenter<ModuleFrameView>{
	
}
