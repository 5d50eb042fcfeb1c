/*
 * Presents a document in a frame with "yes", "no" and "print" buttons in the footer, and reports
 * the choice through two optional action handlers. The constructor injects the styles, builds the
 * frame, buttons and close-icon handler through init, then applies the language, so widgets exist
 * before any text is set. Button texts always come from the fixed default keys; only the title key
 * can be changed. Yes and no run their handler and then close the window, while the Escape key and
 * the close icon only run the no-handler.
 */
package com.lanbelor.gwt.material.window;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Frame;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.handler.ActionHandlerSimple;
import com.lanbelor.gwt.material.window.resources.ResourcesSpiritMaterialWindow;

import gwt.material.design.client.ui.MaterialButton;

public class SpiritMaterialWindowIFrameAgreement extends SpiritMaterialWindowWithFooter implements
		LanguageListener {

	/**
	 * Static, so one resource bundle is shared by every instance; the constructor injects its
	 * styles before style names are added.
	 */
	protected static ResourcesSpiritMaterialWindow resources = GWT.create(ResourcesSpiritMaterialWindow.class);
	protected LanguageEvent language = null;
	
	public static final String LANGUAGE_KEY_DEFAULT_YES  = "general.yes";
	public static final String LANGUAGE_KEY_DEFAULT_NO  = "general.no";
	public static final String LANGUAGE_KEY_DEFAULT_PRINT  = "general.print";
	public static final String LANGUAGE_KEY_DEFAULT_TITLE = "general.agreement";
	
	protected String languageKeyTitle = null;
	
	protected ActionHandlerSimple handlerOnYes = null;
	protected ActionHandlerSimple handlerOnNo = null;
	
	protected Frame frame;
	protected MaterialButton buttonYes;
	protected MaterialButton buttonNo;
	protected MaterialButton buttonPrint;

	protected boolean isEnabledPrint = true;

	public SpiritMaterialWindowIFrameAgreement() {
		this(null);
	}
	
	/*
	 * You can change the language at a later point by yourself.
	 */
	public SpiritMaterialWindowIFrameAgreement(LanguageEvent language) {
		resources.gss().ensureInjected();

		addStyleName(resources.gss().spiritMaterialWindowIFrame());

		// init must run first because onLanguageChange writes text into the buttons it creates.
		init();
		// With a null language nothing is changed, so the buttons keep their literal English
		// labels until a language is applied.
		onLanguageChange(language);
	}

	/*
	 * Initialize the needed widgets
	 */
	protected void init() {
		initFrame();
		initButtonYes();
		initButtonNo();
		initButtonPrint();
		initIconButtonClose();
	}
	
	protected void initFrame() {
		frame = new Frame();
		frame.addStyleName(resources.gss().spiritMaterialWindowIFrameElement());
		frame.getElement().setAttribute("frameBorder", "0");
		getBody().add(frame);
	}
	
	protected void initButtonYes() {
		// Literal label shown until a language is applied.
		buttonYes = new MaterialButton("Yes");
		buttonYes.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent clickEvent) {
				onButtonYes(clickEvent);
			}
		});

		getFooter().add(buttonYes);
	}

	protected void initButtonNo() {
		buttonNo = new MaterialButton("No");
		buttonNo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent clickEvent) {
				onButtonNo(clickEvent);
			}
		});

		getFooter().add(buttonNo);
	}

	protected void initButtonPrint() {
		buttonPrint = new MaterialButton("Print");
		buttonPrint.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent clickEvent) {
				// Checked again here, since the flag decides printing even if the button is shown.
				if (isEnabledPrint) {
					printElement(frame.getElement());
				}
			}
		});

		getFooter().add(buttonPrint);
	}
	
	protected void initIconButtonClose() {
		// Adds to the inherited close icon: clicking it notifies the no-handler, treating the
		// close as a refusal.
		iconButtonClose.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent clickEvent) {
				if (handlerOnNo != null) {
					handlerOnNo.onAction();
				}
			}
		});
	}
		
	/**
	 * @param url to target site
	 */
	public void setFrameUrl(String url) {
		frame.setUrl(url);
	}

	/**
	 * Prints the window of the given frame element, so only the frame's content is printed.
	 */
	public native void printElement(Element element) /*-{
    	element.contentWindow.print();
	}-*/;

	/**
	 * A null event clears the stored language and leaves all texts unchanged; otherwise the title
	 * and the three buttons are relabeled in that language.
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		language = languageEvent; 

		if (language != null) {
			setWindowTitle();
			
			buttonYes.setText(language.getLanguageProperties().getString(LANGUAGE_KEY_DEFAULT_YES));
			buttonNo.setText(language.getLanguageProperties().getString(LANGUAGE_KEY_DEFAULT_NO));
			buttonPrint.setText(language.getLanguageProperties().getString(LANGUAGE_KEY_DEFAULT_PRINT));
		}
	}

	/**
	 * Handler is called when "yes" was clicked
	 * @param handlerOnYes
	 */
	public void setHandlerOnYes(ActionHandlerSimple handlerOnYes) {
		this.handlerOnYes = handlerOnYes;
	}

	/**
	 * Handler is called when "no" was clicked
	 * @param handlerOnNo
	 */
	public void setHandlerOnNo(ActionHandlerSimple handlerOnNo) {
		this.handlerOnNo = handlerOnNo;
	}

	/*
	 * Get the button "yes"
	 */
	public MaterialButton getButtonYes() {
		return buttonYes;
	}

	/*
	 * Get the button "no"
	 */
	public MaterialButton getButtonNo() {
		return buttonNo;
	}

	/*
	 * Get the button "print"
	 */
	public MaterialButton getButtonPrint() {
		return buttonPrint;
	}

	/*
	 * Check if print button is enabled
	 */
	public boolean isEnabledPrint() {
		return isEnabledPrint;
	}

	/*
	 * If activated, print is shown as a button
	 */
	public void setEnabledPrint(boolean isEnabledPrint) {
		// Needs init to have run, since it touches buttonPrint; disabling also hides the button
		// with display none, and enabling clears the inline display so the stylesheet value
		// applies again.
		this.isEnabledPrint = isEnabledPrint;
		buttonPrint.setEnabled(isEnabledPrint);
		if (isEnabledPrint) {
			buttonPrint.getElement().getStyle().clearDisplay();
		} else {
			buttonPrint.getElement().getStyle().setDisplay(Style.Display.NONE);
		}
	}

	@Override
	protected void focusWindow() {
		// Keyboard focus goes to the "yes" button when the window is focused.
		buttonYes.setFocus(true);
	}
	
	/**
	 * The handler runs before close, so it still sees the window open.
	 */
	protected void onButtonYes(ClickEvent event) {
		if (handlerOnYes != null) {
			handlerOnYes.onAction();
		}
		close();
	}

	protected void onButtonNo(ClickEvent event) {
		if (handlerOnNo != null) {
			handlerOnNo.onAction();
		}
		close();
	}
	
	/**
	 * Only notifies the no-handler; neither close nor the base implementation is called here.
	 */
	@Override
	protected void onCloseWithKeyEsc() {
		if (handlerOnNo != null) {
			handlerOnNo.onAction();
		}
	}
	
	/**
	 * Does nothing until a language is present; a null title key falls back to
	 * LANGUAGE_KEY_DEFAULT_TITLE.
	 */
	protected void setWindowTitle() {
		if (language != null) {
			if (languageKeyTitle != null) {
				setTitle(language.getLanguageProperties().getString(languageKeyTitle));
			} else {
				setTitle(language.getLanguageProperties().getString(LANGUAGE_KEY_DEFAULT_TITLE));
			}
		}
	}
	
	public String getLanguageKeyTitle() {
		return languageKeyTitle;
	}

	/**
	 * Set the language key of the window title and apply it if a language is present
	 * @param languageKeyTitle - null uses LANGUAGE_KEY_DEFAULT_TITLE
	 */
	public void setLanguageKeyTitle(String languageKeyTitle) {
		// The key is stored as given, null included, and setWindowTitle maps null to the default;
		// with no language yet, the title is applied on the next onLanguageChange.
		this.languageKeyTitle = languageKeyTitle;
		setWindowTitle();
	}
}
