package com.lanbelor.gwt.mvp.view;

import com.google.gwt.user.client.ui.IsWidget;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.mvp.presenter.Presenter;

/**
 * Basic View Interface that every View must implement!
 * 
 * @param <T> The {@link Presenter} related to this View
 */
public interface View<T extends Presenter<?>> extends IsWidget, LanguageListener
{
    /**
     * Setter for the Related {@link Presenter}
     * 
     * @param presenter any Presenter
     * @throws Exception
     */
    public void setPresenter(T presenter) throws Exception;
}
