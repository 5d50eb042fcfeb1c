package com.lanbelor.gwt.material.window;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.Window;
import com.lanbelor.gwt.application.LogoutEvent;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;

import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;

/**
 * <pre>
 * Displays an info message and a login button.
 * If the login button is clicked the logout event is fired or (if given) the url is loaded.
 * </pre>
 */
public class SpiritMaterialWindowSessionTimeout extends SpiritMaterialWindowWithFooter implements LanguageListener {
    protected MaterialLabel labelMessage;
    protected MaterialButton buttonLogin;
    /**
     * If this is null or holds only whitespace there is no redirect, and the button fires a
     * LogoutEvent instead.
     */
    protected String logoutUrl;

    public SpiritMaterialWindowSessionTimeout() {
        this(null);
    }

    public SpiritMaterialWindowSessionTimeout(String logoutUrl) {
        this.logoutUrl = logoutUrl;

        setTitle("Timeout");

        labelMessage = new MaterialLabel();
        labelMessage.setFontSize("1.2em");
        getBody().getElement().getStyle().setPadding(10, Style.Unit.PX);
        getBody().add(labelMessage);

        buttonLogin = new MaterialButton();
        buttonLogin.setWaves(WavesType.LIGHT);
        buttonLogin.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Closing comes before either action, so the window is already gone when the
                // redirect starts or when LogoutEvent listeners run.
                close();

                // The blank check uses trim, so a URL of "  " counts as absent: trim().length() is
                // 0, and the else branch fires the event.
                if(SpiritMaterialWindowSessionTimeout.this.logoutUrl != null
                        && SpiritMaterialWindowSessionTimeout.this.logoutUrl.trim().length() != 0) {

                    // redirect browser to given url e.g. logout url to forward to a login site
                    Window.Location.assign(SpiritMaterialWindowSessionTimeout.this.logoutUrl);
                } else {
                    // inform event bus about logout
                    ClientFactory clientFactory = GWT.create(ClientFactoryImpl.class);
                    EventBus eventBus = clientFactory.getEventBus();
                    eventBus.fireEvent((GwtEvent) new LogoutEvent());
                }
            }
        });
        getFooter().add(buttonLogin);
    }

    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        // Both texts are read from the language properties; the constructor sets neither of them.
        labelMessage.setText(languageEvent.getLanguageProperties().getString("general.session.timeout"));
        buttonLogin.setText(languageEvent.getLanguageProperties().getString("general.login"));
    }
}
