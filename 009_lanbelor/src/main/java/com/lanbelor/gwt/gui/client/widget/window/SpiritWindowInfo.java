/*
 * Shows an information dialog whose body content takes one of three forms, chosen by ContentType.
 * Text goes escaped into a p element, HTML is sanitized and written directly into the body panel,
 * and preformatted text goes escaped into a pre element. Each setter first calls clearPanels, so
 * only one form is ever shown. setText and setPreformattedText reattach their reused widget, while
 * setHtml replaces the panel's markup. The title sits in the header and a localized Close button
 * in the footer.
 */
package com.lanbelor.gwt.gui.client.widget.window;

import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.handler.ActionHandlerSimple;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.gwt.text.UtilEscapeText;

public class SpiritWindowInfo extends SpiritWindowStructured implements LanguageListener{
	
	/**
	 * Picks which setter the constructor uses for the initial text.
	 */
	public enum ContentType {
		TEXT, HTML, PREFORMATTED;
	}
	
	protected LanguageEvent language;
	
	// GUI
	protected Label labelTitle;
	protected Button buttonClose;
	protected HTMLPanel panelHtml;
	/**
	 * Both widgets are created once in initContent and reattached by their setters after each
	 * clear.
	 */
	protected Pre preText;
	protected Paragraph paragraph;
	
	/// Handlers
	protected ActionHandlerSimple handlerOnClose;
	
	/// Language keys
	protected String languageKeyButtonClose = "general.close";

	public SpiritWindowInfo(String title, String text){
		// Treats the text as plain text.
		this(title, text, ContentType.TEXT);
	}
	
	public SpiritWindowInfo(String title, String text, ContentType contentType) {
		super();
		
		addStyleName(resources.cssSpiritWindow().spiritWindowInfo());
		
		initLabels();
		initButtons();
		
		initContent();
		
		setWindowTitle(title);
		
		// contentType must not be null, because switching on a null enum throws
		// NullPointerException.
		switch (contentType) {
			case TEXT:
				setText(text);
				break;
			case HTML:
				setHtml(text);
				break;
			case PREFORMATTED:
				setPreformattedText(text);
				break;
			default:
				break;
		}
		
		// Comes after initButtons, since onLanguageChange writes to buttonClose.
		onLanguageChange(LanguageManager.getInstance().getLanguageAsEvent());
	}
	
	protected void initButtons(){
		Button buttonClose = createButtonClose();
		getFooter().add(buttonClose);
	}
	
	protected void initLabels(){
		// "Title" is a placeholder until setWindowTitle runs in the constructor.
		labelTitle = new Label("Title");
		labelTitle.getElement().setId( getElement().getId() + "-title");
		Roles.getDialogRole().setAriaLabelledbyProperty(getElement(), Id.of(labelTitle.getElement()));
		
		getHeader().add(labelTitle);
	}
	
	protected void initContent(){
		// Starts empty; the paragraph and pre widgets are only attached by the setters.
		panelHtml = new HTMLPanel("");
		panelHtml.addStyleName(resources.cssSpiritWindow().spiritWindowInfoPanelHtml());
		preText = new Pre();
		paragraph = new Paragraph();
		
		getBody().add(panelHtml);
	}
	
	protected Button createButtonClose(){
		buttonClose = new Button();
		buttonClose.setText("Close");
		buttonClose.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onButtonClose(event);
			}
		});
		return buttonClose;
	}

	/// Handling

	protected void onButtonClose(ClickEvent event){
		if(handlerOnClose != null){
			handlerOnClose.onAction();
		}
		close();
	}

	/// Accessors
	
	public void setWindowTitle(String title){
		labelTitle.setText(title);
	}
	
	public String getWindowTitle(){
		return labelTitle.getText();
	}

	public void setText(String text){
		clearPanels();
		
		// The text passes through UtilEscapeText.escapeHtmlWithAllowedEntities before it is set as
		// inner HTML, and the browser parses that result.
		paragraph.getElement().setInnerHTML(UtilEscapeText.escapeHtmlWithAllowedEntities(text));
		
		panelHtml.add(paragraph);
	}

	public void setHtml(String html){
		clearPanels();
		
		SafeHtmlBuilder safeHtmlBuilder = new SafeHtmlBuilder();
		// A null html becomes an empty string. SimpleHtmlSanitizer keeps only its small set of
		// simple tags and escapes any other markup.
		safeHtmlBuilder.append(SimpleHtmlSanitizer.sanitizeHtml(html != null ? html : ""));
		// Writes raw nodes into the panel with no child widgets, which is why clearPanels also
		// removes all children.
		panelHtml.getElement().setInnerSafeHtml(safeHtmlBuilder.toSafeHtml());
	}

	public void setPreformattedText(String preformattedText){
		clearPanels();
		
		preText.getElement().setInnerHTML(UtilEscapeText.escapeHtmlWithAllowedEntities(preformattedText));
		
		panelHtml.add(preText);
	}
	
	protected void clearPanels(){
		preText.getElement().setInnerHTML("");
		paragraph.getElement().setInnerHTML("");
		
		// clear() detaches the paragraph and pre widgets, and removeAllChildren then drops raw
		// nodes written by setHtml, which clear() does not track.
		panelHtml.clear();
		panelHtml.getElement().removeAllChildren();
	}

	@Override
	protected void focusWindow(){
		// buttonClose is always set in the constructor, so no null check is needed.
		buttonClose.setFocus(true);
	}
	
	// Language
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		language = languageEvent;
		
		// Without a language or its properties the button keeps "Close".
		if(language != null && language.getLanguageProperties() != null){
			buttonClose.setText(language.getLanguageProperties().getString(languageKeyButtonClose));
		}
	}
	
	// Setters and Getter
	
	public void setHandlerOnClose(ActionHandlerSimple handlerOnClose) {
		this.handlerOnClose = handlerOnClose;
	}

	public void setLanguageKeyButtonClose(String languageKeyButtonClose) {
		this.languageKeyButtonClose = languageKeyButtonClose;
		// Reapplies the stored language so the new key shows at once.
		onLanguageChange(language);
	}

	/// Internals
	
	public static class Paragraph extends Widget {
		/**
		 * Minimal widget wrapping a bare p element so it can be added to panelHtml.
		 */
		public Paragraph() {
			setElement(Document.get().createPElement());
		}
	}

	public static class Pre extends Widget {
		/**
		 * Minimal widget wrapping a bare pre element, which keeps whitespace and line breaks.
		 */
		public Pre() {
			setElement(Document.get().createPreElement());
		}
	}
	
}
