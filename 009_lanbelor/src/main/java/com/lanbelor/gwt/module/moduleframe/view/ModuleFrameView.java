/*
 * View type for frame modules, bound to ModuleFramePresenter through the generic View contract.
 */
package com.lanbelor.gwt.module.moduleframe.view;

import com.lanbelor.gwt.module.moduleframe.presenter.ModuleFramePresenter;
import com.lanbelor.gwt.mvp.view.View;

public interface ModuleFrameView extends View<ModuleFramePresenter>{
	
}
