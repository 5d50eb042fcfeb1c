/*
 * Builds a modal info window with an info icon in its toolbar and one close button in its footer,
 * whose label comes from the language properties. The constructor fixes the build order: first the
 * icon, then the initFooter, initContent and initButtons hooks, then a language update that
 * overwrites the button's literal text. Closing by the button or by Escape both run the optional
 * handlerOnClose. The last LanguageEvent is kept so that the button key can be changed later.
 */
package com.lanbelor.gwt.material.window;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.handler.ActionHandlerSimple;
import com.lanbelor.gwt.language.LanguageManager;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialIcon;

/**
 * <pre>
 * Material window
 *   - with toolbar
 *   - with information icon in toolbar
 *   - with footer
 *   - with close button which closes the window
 * </pre>
 *
 */
public class SpiritMaterialWindowInfoBase extends SpiritMaterialWindowWithFooter implements LanguageListener {
    /**
     * Holds the last event passed to onLanguageChange; setLanguageKeyButtonClose applies it again
     * after changing the key.
     */
    protected LanguageEvent language;
    protected MaterialButton buttonClose;
    protected ActionHandlerSimple handlerOnClose;
    protected String languageKeyButtonClose = "general.close";

    protected MaterialIcon iconTitle;

    public SpiritMaterialWindowInfoBase() {
        addStyleName(resources.gss().spiritMaterialWindowInfo());

        setOverlay(true);

        iconTitle = new MaterialIcon(IconType.INFO);
        iconTitle.setMarginRight(5);
        iconTitle.getElement().getStyle().setCursor(Style.Cursor.DEFAULT);
        // Index 0 puts the icon before whatever the toolbar already holds, so it comes before the
        // title.
        getToolbar().insert(iconTitle, 0);

        initFooter();

        // Subclasses override this to fill the body; it runs inside this constructor, before any
        // subclass constructor body runs.
        initContent();

        initButtons();

        // This must come after initButtons, because onLanguageChange writes to buttonClose and
        // would fail while that field is still null.
        onLanguageChange(LanguageManager.getInstance().getLanguageAsEvent());
    }

    protected void initContent() {
    }

    protected void initButtons() {
        MaterialButton buttonClose = createButtonClose();

        getFooter().add(buttonClose);
    }

    protected MaterialButton createButtonClose() {
        // The button is also stored in the field, which focusWindow and onLanguageChange rely on.
        buttonClose = new MaterialButton();
        buttonClose.setText("Schliessen");

        buttonClose.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onButtonClose(event);
            }

        });

        return buttonClose;
    }

    protected void onButtonClose(ClickEvent event) {
        // On the button path the handler runs before close(), while the Escape path below closes
        // first and then calls the handler.
        if(handlerOnClose != null) {
            handlerOnClose.onAction();
        }
        close();
    }

    @Override
    protected void onCloseWithKeyEsc() {
        super.onCloseWithKeyEsc();
        if(handlerOnClose != null) {
            handlerOnClose.onAction();
        }
    }

    @Override
    protected void focusWindow() {
        buttonClose.setFocus(true);
    }

    protected void initFooter() {
    }

    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        this.language = languageEvent;

        buttonClose.setText(languageEvent.getLanguageProperties().getString(languageKeyButtonClose));
    }

    /** The given handler is called when the window gets closed by the close button or the escape key.
     * @param handlerOnClose
     */
    public void setHandlerOnClose(ActionHandlerSimple handlerOnClose) {
        this.handlerOnClose = handlerOnClose;
    }

    /** Sets the language key of the close button.
     * @param languageKeyButtonClose
     */
    public void setLanguageKeyButtonClose(String languageKeyButtonClose) {
        this.languageKeyButtonClose = languageKeyButtonClose;
        onLanguageChange(language);
    }

    public MaterialIcon getIconTitle() {
        return iconTitle;
    }

}
