package com.lanbelor.gwt.material.footer;

import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.material.button.SpiritMaterialLinkButton;
import com.lanbelor.gwt.material.footer.resources.ResourcesSpiritMaterialFooter;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowAbout;
import com.lanbelor.gwt.module.clientconfiguration.application.general.ApplicationEntry;
import com.lanbelor.gwt.module.clientconfiguration.application.general.ApplicationHyperlink;
import com.lanbelor.gwt.module.clientconfiguration.application.general.ApplicationLabel;
import com.lanbelor.gwt.module.intercommunication.client.events.global.ExternalContentWindowOpenEvent;

import gwt.material.design.client.base.AbstractIconButton;
import gwt.material.design.client.base.HasType;
import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.base.mixin.CssTypeMixin;
import gwt.material.design.client.constants.FooterType;
import gwt.material.design.client.constants.HideOn;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.js.JsMaterialElement;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * A <code>SpiritMaterialFooter</code> with extensions to be used as the bar in the footer of the application.<br/>
 * This widget allows the addition of new elements and update the translation texts when the language changes.
 *
 */
public class SpiritMaterialFooter extends MaterialWidget implements HasType<FooterType>, LanguageListener {

    /**
     * The resources CSS.
     */
    protected static ResourcesSpiritMaterialFooter resources = GWT.create(ResourcesSpiritMaterialFooter.class);

    /**
     * The container for all the elements in the footer.
     */
    protected MaterialPanel container = new MaterialPanel();

    /**
     * The container wrapper for the {@link #container}.
     */
    protected MaterialPanel containerWrapper = new MaterialPanel();

    /**
     * The mixin to handle the {@link FooterType}.
     */
    protected CssTypeMixin<FooterType, SpiritMaterialFooter> typeMixin;

    /**
     * The current number of items within the footer.
     */
    protected int numberOfItems = 0;

    /**
     * The window for showing the About content for the application.
     */
    protected SpiritMaterialWindowAbout windowAbout;

    /**
     * The footer links handled by the <code>SpiritMaterialFooter</code> to update their text when the
     * current language of the application changes.
     */
    protected List<FooterLink> footerLinks;

    /**
     * Client factory reference.
     */
    protected ClientFactory clientFactory = GWT.create(ClientFactory.class);

    /**
     * Creates a <code>SpiritMaterialFooter</code>.
     */
    public SpiritMaterialFooter() {
        // The root is a <footer> element carrying the "page-footer" class.
        super(Document.get().createElement("footer"), "page-footer");
        //Ensure injected CSS styles.
        resources.gss().ensureInjected();
        //Initialize styles for the footer.
        addStyleName(resources.gss().spiritMaterialFooter());
        getContainerWrapper().addStyleName(resources.gss().footerContainerWrapper());
        //Replace the default container style with the footer container style.
        getContainer().removeStyleName("container");
        getContainer().setStyleName(resources.gss().footerContainer());
        containerWrapper.add(container);
        // The two-argument add of the parent is used, so the wrapper bypasses the overridden
        // add(Widget). It gets no delimiter and is not counted in numberOfItems.
        add(containerWrapper, getElement());
    }

    @Override
    public void add(Widget child) {
        // numberOfItems counts only widgets added through this method. For example, three items A,
        // B, C give "A | B | C" with two delimiters.
        if(numberOfItems > 0){
            // Every item after the first one is preceded by a "|" delimiter.
            MaterialLabel delimiter = new MaterialLabel("|");
            delimiter.setMarginLeft(5D);
            delimiter.setMarginRight(5D);
            container.add(delimiter);
        }
        container.add(child);
        numberOfItems++;
    }

    @Override
    public void setType(FooterType type) {
        getTypeMixin().setType(type);
    }

    @Override
    public FooterType getType() {
        return getTypeMixin().getType();
    }

    /**
     * Returns the {@link MaterialPanel} which is the container for the widgets in the footer.
     * @return the {@link MaterialPanel} which is the container for the widgets in the footer.
     */
    public MaterialPanel getContainer() {
        return container;
    }

    /**
     * The container wrapper for the {@link #container}.
     * @return the container wrapper for the {@link #container}.
     */
    public MaterialPanel getContainerWrapper(){
        return containerWrapper;
    }

    /**
     * The mixin to handle the {@link FooterType}.
     * @return a <code>CssTypeMixin</code> for handling the {@link FooterType}.
     */
    protected CssTypeMixin<FooterType, SpiritMaterialFooter> getTypeMixin() {
        // Created lazily on first use and then reused.
        if (typeMixin == null) {
            typeMixin = new CssTypeMixin<FooterType, SpiritMaterialFooter>(this);
        }
        return typeMixin;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // When the footer is in the page, add the style to <main> that reserves space for the footer.
        Element elementMain = JsMaterialElement.$("main").asElement();
        if(elementMain != null){
            elementMain.addClassName(resources.gss().mainWithFooter());
        }
    }

    /**
     * Sets the links and labels of this <code>SpiritMaterialFooter</code> with the entries from the configuration.
     * @param applicationEntries the application entries from the configuration to setup the labels and links in the
     *                           <code>SpiritMaterialFooter</code>.
     */
    public void setApplicationEntries(List<ApplicationEntry> applicationEntries){
        // A null or empty list leaves footerLinks as it was. A non-empty list replaces it. Widgets
        // from an earlier call stay in the container and no longer follow language changes.
        if(applicationEntries != null && !applicationEntries.isEmpty()){
            footerLinks = new ArrayList<>();// Initialize the list to keep a reference to the internal links.
            for (ApplicationEntry currentEntry: applicationEntries) {
                if(currentEntry instanceof ApplicationHyperlink){
                    ApplicationHyperlink currentHyperlink = (ApplicationHyperlink) currentEntry;
                    AbstractIconButton linkToAdd = null;
                    String display = currentHyperlink.getDisplay();
                    String href = currentHyperlink.getHref();
                    String target = currentHyperlink.getTarget();
                    String iconName = currentHyperlink.getIcon();
                    boolean addLanguageParameter = currentHyperlink.isAddLanguageParameter();
                    // Created before the widget so the click handlers can capture it. They read
                    // the text and href at click time, which keeps them current after language
                    // changes.
                    FooterLink footerLink = new FooterLink();
                    // "_window" fires an event and "_about" opens the about window. Any other
                    // target, including null or empty, falls through to a plain MaterialLink.
                    if(target != null && !target.isEmpty()){
                        if(target.equals("_window")){
                            linkToAdd = new SpiritMaterialLinkButton();
                            linkToAdd.addClickHandler(new ClickHandler() {
                                @Override
                                public void onClick(ClickEvent event) {
                                    openWindowIFrame(footerLink.getCurrentText(), footerLink.getCurrentHref());
                                }
                            });
                        } else if(target.equals("_about")){
                            linkToAdd = new SpiritMaterialLinkButton();
                            linkToAdd.addClickHandler(new ClickHandler() {
                                @Override
                                public void onClick(ClickEvent event) {
                                    openWindowAbout(footerLink.getCurrentText(), footerLink.getCurrentHref());
                                }
                            });
                        }
                    }
                    if(linkToAdd == null){
                        linkToAdd = new MaterialLink();
                        linkToAdd.setTarget(target);
                        // noopener keeps the opened page from reaching this window through
                        // window.opener.
                        linkToAdd.getElement().setAttribute("rel", "noopener");
                        // The button branches never set an href on the widget; their URL lives
                        // only in footerLink.
                        if(href != null && !href.isEmpty()){
                            linkToAdd.setHref(href);
                        }
                    }
                    if(iconName != null && !iconName.isEmpty()){
                        IconType iconType = IconType.fromStyleName(iconName);
                        // No icon is set when the name gives null or DEFAULT.
                        if(iconType != null && iconType != IconType.DEFAULT) {
                            linkToAdd.setIconType(iconType);
                            // The icon is decorative; the link text supplies the accessible name.
                            Roles.getLinkRole().setAriaHiddenState(linkToAdd.getIcon().getElement(), true);
                        }
                    }
                    // On small screens the text span is hidden, leaving only the icon.
                    linkToAdd.getSpan().setHideOn(HideOn.HIDE_ON_SMALL_DOWN);
                    // Must come before setLanguageKey, which writes the text into the widget set
                    // here.
                    footerLink.setFooterWidget(linkToAdd);
                    // A non-blank display value takes precedence over the entry key.
                    footerLink.setLanguageKey(display != null && !display.trim().isEmpty() ? display : currentHyperlink.getKey());
                    footerLink.setOriginalHref(href);
                    // Takes effect only from the next language change.
                    footerLink.setAddLanguageParameter(addLanguageParameter);
                    footerLinks.add(footerLink);// Keep a reference to the original link to update the text.
                    add(linkToAdd);
                } else if(currentEntry instanceof ApplicationLabel){
                    ApplicationLabel currentLabel = (ApplicationLabel) currentEntry;
                    // Labels with a null or empty text are skipped. The label text also serves as
                    // its language key.
                    if(currentLabel.getLabel() != null && !currentLabel.getLabel().isEmpty()){
                        MaterialLabel labelToAdd = new MaterialLabel(currentLabel.getLabel());
                        // Keep a reference to the label to update its text when the language changes.
                        footerLinks.add(new FooterLink(labelToAdd, currentLabel.getLabel()));
                        add(labelToAdd);
                    }
                }
            }
        }
    }

    /**
     * Opens the window with the about content for the application.
     * @param title the title of the about window.
     * @param url the URL for the page to show as about content.
     */
    protected void openWindowAbout(String title, String url){
        // The about window is created once and reused. Title and URL are set again on every open.
        if(windowAbout == null) {
            windowAbout = new SpiritMaterialWindowAbout();
        }
        windowAbout.setTitle(title);
        windowAbout.setUrl(url);
        windowAbout.open();
    }

    /**
     * Requests a window with the content of an IFrame by firing an <code>ExternalContentWindowOpenEvent</code>.
     * @param title the title of the window.
     * @param url the url of the content to show in the IFrame.
     */
    public void openWindowIFrame(String title, String url){
        // Opening the window is left to whichever handler listens for this event on the bus.
        clientFactory.getEventBus().fireEvent(new ExternalContentWindowOpenEvent(title, url));
    }

    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        GWT.log("SpiritMaterialFooter-onLanguageChange");
        if(languageEvent != null){
            // The about window is updated even when it is not open, so its texts are current the
            // next time it opens.
            if(windowAbout != null){
                windowAbout.onLanguageChange(languageEvent);
            }
            // Update the text of the footer links and labels.
            if(footerLinks != null && !footerLinks.isEmpty()){
                for (FooterLink currentFooterLink: footerLinks) {
                    // Null entries in footerLinks are skipped.
                    if(currentFooterLink != null){
                        currentFooterLink.onLanguageChange(languageEvent);
                    }
                }
            }
        }
    }
}
