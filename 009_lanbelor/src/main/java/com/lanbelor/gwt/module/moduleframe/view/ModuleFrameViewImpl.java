/*
 * Composite view that builds its widget tree from a UiBinder template and points the bound Frame
 * at the URL given to the constructor. The presenter reference is only stored, and language
 * changes are ignored.
 */
package com.lanbelor.gwt.module.moduleframe.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.moduleframe.presenter.ModuleFramePresenter;

public class ModuleFrameViewImpl extends Composite implements ModuleFrameView {
	
	interface ModuleFrameViewImplUiBinder extends UiBinder<Widget, ModuleFrameViewImpl>{
	}
	
	private static ModuleFrameViewImplUiBinder uiBinder									= GWT.create(ModuleFrameViewImplUiBinder.class);

	@UiField
	protected Frame frame;
	
	protected ModuleFramePresenter presenter;
	
	public ModuleFrameViewImpl(final SafeUri url){
		
		// initWidget with the bound template must come first, because createAndBindUi injects the
		// frame field and that field is null before the call.
		this.initWidget(uiBinder.createAndBindUi(this));
		
		this.frame.setUrl(url);
	}
	
	@Override
	public void setPresenter(ModuleFramePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
	}

}
