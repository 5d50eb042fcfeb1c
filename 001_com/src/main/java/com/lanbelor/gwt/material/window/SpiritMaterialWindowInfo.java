package com.lanbelor.gwt.material.window;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.lanbelor.gwt.text.UtilEscapeText;

import gwt.material.design.client.ui.html.Paragraph;
import gwt.material.design.client.ui.html.Pre;

public class SpiritMaterialWindowInfo extends SpiritMaterialWindowInfoBase {
    /**
     * The possible types the window content gets interpreted as:<br>
     * <ul>
     *  <li><b>TEXT</b> escaped as text (all allowed entities are escaped, e.g. "&lt;" is displayed as "<"</li>
     *  <li><b>HTML</b></li>
     *  <li><b>PREFORMATTED</b></li>
     * </ul>
     *
     */
    public enum ContentType {TEXT, HTML, PREFORMATTED}

    protected HTMLPanel panelHtml;
    protected Pre preText;
    protected Paragraph paragraph;

    public SpiritMaterialWindowInfo(String title, String text) {
        this(title, text, false);
    }

    /**
     * @param asHtml flag indicating if the text has to be set as HTML. Otherwise, it is set as text
     */
    public SpiritMaterialWindowInfo(String title, String text, boolean asHtml) {
        setTitle(title);
        if(asHtml == true) {
            setHtml(text);
        } else {
            setText(text);
        }
    }

    public SpiritMaterialWindowInfo(String title, String text, ContentType contentType) {
        setTitle(title);

        // A null contentType throws NullPointerException here, after the title is already set.
        switch(contentType) {
        case TEXT: setText(text); break;
        case HTML: setHtml(text); break;
        case PREFORMATTED: setPreformattedText(text); break;
        }
    }

    /**
     * Runs from the superclass constructor, before this class's constructor body. That is why
     * these fields have no initializers: an explicit initializer would reset them afterwards.
     */
    @Override
    protected void initContent() {
        panelHtml = new HTMLPanel("");
        panelHtml.addStyleName(resources.gss().spiritMaterialWindowInfoPanelHtml());
        preText = new Pre();
        paragraph = new Paragraph();
        getBody().add(panelHtml);
    }

    /** Sets the window's body text. All allowed HTML entities are escaped, e.g. "&lt;" is displayed as "<".
     * @param text
     */
    public void setText(String text) {
        clearPanels();
        // The paragraph is added again on each call because clearPanels detached it.
        paragraph.getElement().setInnerHTML(UtilEscapeText.escapeHtmlWithAllowedEntities(text));
        panelHtml.add(paragraph);
    }

    /** Sets the window's body from the given html string.
     * @param html
     */
    public void setHtml(String html) {
        clearPanels();
        SafeHtmlBuilder safeHtmlBuilder = new SafeHtmlBuilder();
        safeHtmlBuilder.appendHtmlConstant(html);
        panelHtml.getElement().setInnerSafeHtml(safeHtmlBuilder.toSafeHtml());
    }

    /** Sets the window's body text with the format given by the string. This will make the used HTML object a &lt;pre&gt;
     * element so the browser will keep the formatting (line breaks, whitespaces, etc.) of the given string.<br>
     * All allowed HTML entities are escaped, e.g. <code>&lt;</code> is displayed as <code>&lt;</code>
     *
     * @param preformattedText
     */
    public void setPreformattedText(String preformattedText) {
        clearPanels();
        // Allowed entities survive escaping, so the pre element still preserves the text's line
        // breaks and spacing.
        preText.getElement().setInnerHTML(UtilEscapeText.escapeHtmlWithAllowedEntities(preformattedText));
        panelHtml.add(preText);
    }

    /**
     * panelHtml.clear() only detaches widgets. removeAllChildren also drops the markup that
     * setHtml writes straight into the element.
     */
    protected void clearPanels() {
        preText.clear();
        paragraph.clear();
        panelHtml.clear();
        panelHtml.getElement().removeAllChildren();
    }

}
