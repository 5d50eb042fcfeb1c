package com.lanbelor.gwt.material.footer;

import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.authorizations.client.ModuleUrlParameterParser;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;

import gwt.material.design.client.base.AbstractButton;
import gwt.material.design.client.ui.MaterialLink;

/**
 * Keeps a reference to a widget (link or label) in <code>SpiritMaterialFooter</code> to be
 * able to update its text and href when the language changes.
 *
 */
public class FooterLink implements LanguageListener {
    /**
     * The widget (link or label) in <code>SpiritMaterialFooter</code>.
     */
    protected Widget footerWidget;
    /**
     * The key to obtain the text to show in the link from the localization file.
     */
    protected String languageKey;
    /**
     * The original href from a link. It could be null.
     */
    protected String originalHref;
    /**
     * If this is true then <code>lang</code> parameter will be added to the target url with the
     * language code of the current language.
     */
    protected boolean addLanguageParameter;
    /**
     * The current text for the footer link according to the localization file for the application
     * and the current language code.
     */
    protected String currentText;
    /**
     * The current href for the footer link according to the current language code of the application and
     * the <code>addLanguageParameter</code> property of the object.
     */
    protected String currentHref;

    /**
     * Leaves the widget null, so the setters must be called before any text or href reaches a
     * widget. Call setFooterWidget before setLanguageKey.
     */
    public FooterLink() {}

    public FooterLink(Widget footerWidget, String languageKey) {
        this(footerWidget, languageKey, null);
    }

    /**
     * Until the first language change, the language key itself is shown as the widget text.
     */
    public FooterLink(Widget footerWidget, String languageKey, String originalHref) {
        this.footerWidget = footerWidget;
        this.languageKey = languageKey;
        this.originalHref = originalHref;
        // Initialize the widgets
        setWidgetText(languageKey);
        setWidgetHref(originalHref);
    }

    public Widget getFooterWidget() {
        return footerWidget;
    }

    public void setFooterWidget(Widget footerWidget) {
        this.footerWidget = footerWidget;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    /**
     * The language key is established and shown as the text of the widget until the
     * language changes.
     *
     * @param languageKey
     */
    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
        setWidgetText(languageKey);
    }

    public boolean isAddLanguageParameter() {
        return addLanguageParameter;
    }

    public void setAddLanguageParameter(boolean addLanguageParameter) {
        this.addLanguageParameter = addLanguageParameter;
    }

    public String getOriginalHref() {
        return originalHref;
    }

    /**
     * Records the href only. The widget's own href is not changed here, so a MaterialLink keeps
     * whatever href it already has.
     */
    public void setOriginalHref(String originalHref) {
        this.currentHref = originalHref;
        this.originalHref = originalHref;
    }

    /**
     * Setups the text in the {@link #footerWidget}.
     *
     * @param text the text to set in the footer widget.
     */
    protected void setWidgetText(String text) {
        GWT.log("FooterLink-setWidgetText: " + text);
        currentText = text;
        if(footerWidget != null){
            if(footerWidget instanceof AbstractButton){
                GWT.log("FooterLink-setWidgetText-Widget is an AbstractButton");
                AbstractButton abstractButton = (AbstractButton) footerWidget;
                abstractButton.setText(text);
                Roles.getLinkRole().setAriaLabelProperty(abstractButton.getElement(), text);
            } else if(footerWidget instanceof HasText){
                GWT.log("FooterLink-setWidgetText-Widget is a HasText");
                HasText hasText = (HasText) footerWidget;
                hasText.setText(text);
            }
        }
    }

    /**
     * Sets the <code>href</code> of the {@link #footerWidget} when it is a <code>MaterialLink</code>.
     *
     * @param href the new href for the {@link #footerWidget}.
     */
    protected void setWidgetHref(String href) {
        // currentHref is kept for every widget type. Click handlers on buttons read it through
        // getCurrentHref, even though only a MaterialLink gets the href itself.
        currentHref = href;
        if(footerWidget != null && footerWidget instanceof MaterialLink){
            MaterialLink link = (MaterialLink) footerWidget;
            link.setHref(href);
        }
    }

    public String getCurrentText() {
        return currentText;
    }

    public String getCurrentHref() {
        return currentHref;
    }

    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        GWT.log("FooterLink-onLanguageChange");
        // A null event or a blank key leaves both text and href as they are.
        if(languageEvent != null && languageKey != null && !languageKey.trim().isEmpty()){
            String languageValue = languageEvent.getLanguageProperties().getString(languageKey);
            GWT.log("FooterLink-onLanguageChange-LanguageValue: " + languageValue);
            setWidgetText(languageValue);
            // The parameter is always appended to originalHref, not currentHref. Repeated language
            // changes therefore replace the "lang" value instead of stacking parameters. When the
            // flag is false, the href is left untouched.
            if(addLanguageParameter){
                String langHref = ModuleUrlParameterParser.urlAppendQueryParameter(originalHref, "lang", languageEvent.getLanguageCode());
                GWT.log("FooterLink-onLanguageChange-langHref: " + langHref);
                setWidgetHref(langHref);
            }
        }
    }
}
