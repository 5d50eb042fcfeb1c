package com.lanbelor.gwt.material.window;

import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageChangeEventHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.handler.ActionHandlerSimple;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLabel;

/*
 * A simple confirmation dialog, which gives the options "yes" and "no" to choices for the user.
 * Can be created with additional languageKeyQuestion
 */
public class SpiritMaterialWindowConfirmation extends SpiritMaterialWindowWithFooter implements LanguageListener {
	/**
	 * Fallback language keys, used whenever a constructor argument or key setter receives null.
	 * The question has no default.
	 */
	public static final String LANGUAGE_KEY_DEFAULT_TITLE = "general.confirmation";
	public static final String LANGUAGE_KEY_DEFAULT_DESCRIPTION = "general.confirmation.description";
	public static final String LANGUAGE_KEY_DEFAULT_QUESTION = "general.confirmation.question";
	public static final String LANGUAGE_KEY_DEFAULT_YES  = "general.yes";
	public static final String LANGUAGE_KEY_DEFAULT_NO  = "general.no";
	
	/**
	 * Stays null until a provide or change event arrives. The key setters only apply text while
	 * this is non-null; otherwise the stored key is applied on the next onLanguageChange.
	 */
	protected LanguageEvent language = null;

	protected MaterialLabel labelDescription = null;
	protected MaterialLabel labelQuestion = null;
	protected MaterialButton buttonYes = null;
	protected MaterialButton buttonNo = null;

	protected ActionHandlerSimple handlerOnYes = null;
	protected ActionHandlerSimple handlerOnNo = null;

	protected String languageKeyTitle = null;
	protected String languageKeyDescription = null;
	/**
	 * Has no default. When it is null, no question label is created and the question text is never
	 * set.
	 */
	protected String languageKeyQuestion = null;
	protected String languageKeyYes = null;
	protected String languageKeyNo = null;
	
	/**
	 * Field initializers run before the constructor body, so bind() can already use the event bus.
	 */
	protected ClientFactory clientFactory = GWT.create(ClientFactory.class);

	protected boolean closeOnYes = true;
	protected boolean closeOnNo = true;

	private HandlerRegistration registrationLanguageProvide = null;
	private HandlerRegistration registrationLanguageChange = null;

	public SpiritMaterialWindowConfirmation(String languageKeyDescription) {
		this(null, languageKeyDescription, null, null);
	}

	public SpiritMaterialWindowConfirmation(String languageKeyTitle, String languageKeyDescription) {
		this(languageKeyTitle, languageKeyDescription, null, null);
	}

	public SpiritMaterialWindowConfirmation(String languageKeyTitle, String languageKeyDescription, String languageKeyYes, String languageKeyNo) {
		this(languageKeyTitle, languageKeyDescription, null, languageKeyYes, languageKeyNo);
	}
	
	/**
	 * Keys are resolved first because initLabels() reads languageKeyQuestion. The widgets are
	 * built before bind() because a synchronous reply to the language request calls
	 * onLanguageChange, which writes to the labels and buttons.
	 */
	public SpiritMaterialWindowConfirmation(String languageKeyTitle, String languageKeyDescription, String languageKeyQuestion, String languageKeyYes, String languageKeyNo) {
		MaterialIcon iconTitle = new MaterialIcon(IconType.QUESTION_ANSWER);
		iconTitle.setMarginRight(5);
		iconTitle.getElement().getStyle().setCursor(Style.Cursor.DEFAULT);
		getToolbar().insert(iconTitle, 0);

		if (languageKeyTitle != null) {
			this.languageKeyTitle = languageKeyTitle;
		} else {
			this.languageKeyTitle = LANGUAGE_KEY_DEFAULT_TITLE;
		}

		if (languageKeyDescription != null) {
			this.languageKeyDescription = languageKeyDescription;
		} else {
			this.languageKeyDescription = LANGUAGE_KEY_DEFAULT_DESCRIPTION;

		}
		
		if (languageKeyQuestion != null) {
			this.languageKeyQuestion = languageKeyQuestion;
		}

		if (languageKeyYes != null) {
			this.languageKeyYes = languageKeyYes;
		} else {
			this.languageKeyYes = LANGUAGE_KEY_DEFAULT_YES;
		}

		if (languageKeyNo != null) {
			this.languageKeyNo = languageKeyNo;
		} else {
			this.languageKeyNo = LANGUAGE_KEY_DEFAULT_NO;
		}
		
		// Must stay before bind(). onLanguageChange dereferences buttonYes, buttonNo and
		// labelDescription without null checks.
		initButtons();
		initLabels();

		bind();
		
		// labelDescription exists only after initLabels(), so this must follow it. The id it
		// references is set in initLabels().
		Roles.getDialogRole().setAriaDescribedbyProperty(getElement(),
		        Id.of(labelDescription.getElement()));
	}

	protected void bind() {
		// Registered on this source before the request is fired, so a provider that answers
		// synchronously inside fireEvent is not missed.
		registrationLanguageProvide = clientFactory.getEventBus().addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
			@Override
			public void onLanguageProvide(LanguageProvideEvent providedLanguageEvent) {
				onLanguageChange(providedLanguageEvent);
			}
		});
		clientFactory.getEventBus().fireEvent(new LanguageRequestEvent(this));

		// Listens to every LanguageChangeEvent on the bus, not only those aimed at this window, so
		// the texts follow global language switches.
		registrationLanguageChange = clientFactory.getEventBus().addHandler(LanguageChangeEvent.TYPE, new LanguageChangeEventHandler() {
			@Override
			public void onLanguageChange(LanguageChangeEvent languageChangedEvent) {
				SpiritMaterialWindowConfirmation.this.onLanguageChange(languageChangedEvent);
			}
		});
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// bound in the constructor, so only a window detached before binds again
		if (registrationLanguageChange == null) {
			bind();
		}
	}

	@Override
	protected void onUnload() {
		super.onUnload();
		if (registrationLanguageProvide != null) {
			registrationLanguageProvide.removeHandler();
			registrationLanguageProvide = null;
		}
		if (registrationLanguageChange != null) {
			registrationLanguageChange.removeHandler();
			registrationLanguageChange = null;
		}
	}

	protected void initLabels() {
		labelDescription = new MaterialLabel();
		labelDescription.addStyleName(resources.gss().spiritMaterialWindowConfirmationDescription());
		// Derived from the window id, e.g. widgetId "w1" gives "w1-description", the id the
		// dialog's aria-describedby points to.
		labelDescription.setId(widgetId + "-description");
		getBody().add(labelDescription);

		// The question label exists only when a question key was given. onLanguageChange checks
		// labelQuestion for null for this reason.
		if (languageKeyQuestion != null) {
			labelQuestion = new MaterialLabel();
			labelQuestion.addStyleName(resources.gss().spiritMaterialWindowConfirmationDescription());
			labelQuestion.setMarginTop(20);
			labelQuestion.setMarginBottom(10);
			labelQuestion.setId(widgetId + "-question");
			getBody().add(labelQuestion);
		}
	}
	
	/**
	 * Footer order is Yes, then No.
	 */
	protected void initButtons() {
		createButtonYes();
		createButtonNo();

		getFooter().add(buttonYes);
		getFooter().add(buttonNo);
	}

	protected MaterialButton createButtonYes() {
		buttonYes = new MaterialButton();
		buttonYes.setWaves(WavesType.LIGHT);
		buttonYes.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onButtonYes(event);
			}
		});

		return buttonYes;
	}

	protected MaterialButton createButtonNo() {
		buttonNo = new MaterialButton();
		buttonNo.setWaves(WavesType.LIGHT);
		buttonNo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onButtonNo(event);
			}
		});

		return buttonNo;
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

	/**
	 * Set the languageKey of the window title. Null sets the default key
	 * @param languageKey
	 */
	public void setTitleLanguageKey(String languageKey) {
		if (languageKey != null) {
			this.languageKeyTitle = languageKey;
		} else {
			this.languageKeyTitle = LANGUAGE_KEY_DEFAULT_TITLE;
		}

		// Without a language yet, only the key is stored. The first language event applies it.
		if (language != null) {
			setTitle(language.getLanguageProperties().getString(languageKeyTitle));
		}
	}

	/**
	 * Set the Description of the Window by string. WARNING! This method will not set a languageKey for description and assumes that the string is already in correct language
	 * @param description
	 */
	public void setDescription(String description) {
		// This does not change languageKeyDescription, so the next onLanguageChange overwrites
		// this text with the keyed description.
		this.labelDescription.setText(description);
	}

	/**
	 * Set the description of the Window languageKey
	 * @param languageKey
	 */
	public void setDescriptionLanguageKey(String languageKey) {
		if (languageKey != null) {
			this.languageKeyDescription = languageKey;
		} else {
			this.languageKeyDescription = LANGUAGE_KEY_DEFAULT_DESCRIPTION;
		}

		if (language != null) {
			labelDescription.setText(language.getLanguageProperties().getString(languageKeyDescription));
		}
	}

	/**
	 * Set the text of the buton for "yes" by string. WARNING! This method will not set a languageKey for button and assumes that the string is already in correct language
	 * @param text
	 */
	public void setButtonYesText(String text) {
		// Overwritten by the next onLanguageChange, because languageKeyYes is left unchanged.
		this.buttonYes.setText(text);
	}

	/**
	 * Set the languageKey of the button for "yes". Null sets the default key
	 * @param languageKey
	 */
	public void setButtonYesTextLanguageKey(String languageKey) {
		if (languageKey != null) {
			this.languageKeyYes = languageKey;
		} else {
			this.languageKeyYes = LANGUAGE_KEY_DEFAULT_YES;
		}

		if (language != null) {
			buttonYes.setText(language.getLanguageProperties().getString(languageKeyYes));
		}
	}
	
	/**
	 * Set the text of the buton for "no" by string. WARNING! This method will not set a languageKey for button and assumes that the string is already in correct language
	 * @param text
	 */
	public void setButtonNoText(String text) {
		// Overwritten by the next onLanguageChange, because languageKeyNo is left unchanged.
		this.buttonNo.setText(text);
	}

	/**
	 * Set the languageKey of the button for "no". Null sets the default key
	 * @param languageKey
	 */
	public void setButtonNoTextLanguageKey(String languageKey) {
		if (languageKey != null) {
			this.languageKeyNo = languageKey;
		} else {
			this.languageKeyNo = LANGUAGE_KEY_DEFAULT_NO;
		}

		if (language != null) {
			buttonNo.setText(language.getLanguageProperties().getString(languageKeyNo));
		}
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		this.language = languageEvent; 

		// A null event clears the stored language, so the key setters stop updating text. Texts
		// already shown stay as they are.
		if (languageEvent != null) {
			setTitle(language.getLanguageProperties().getString(languageKeyTitle));
			labelDescription.setText(language.getLanguageProperties().getString(languageKeyDescription));
			
			if (labelQuestion != null) {
				labelQuestion.setText(language.getLanguageProperties().getString(languageKeyQuestion));
			}
			
			buttonYes.setText(language.getLanguageProperties().getString(languageKeyYes));
			buttonNo.setText(language.getLanguageProperties().getString(languageKeyNo));
		}
	}

	@Override
	protected void focusWindow() {
		// Initial focus goes to No, so a keyboard activation without moving focus picks No.
		buttonNo.setFocus(true);
	}
	
	/**
	 * The handler runs before the window closes. With closeOnYes false, the window stays open
	 * after the handler.
	 */
	protected void onButtonYes(ClickEvent event) {
		if (handlerOnYes != null) {
			handlerOnYes.onAction();
		}

		if (isCloseOnYes()) {
			close();
		}
	}
	
	protected void onButtonNo(ClickEvent event) {
		if (handlerOnNo != null) {
			handlerOnNo.onAction();
		}

		if (isCloseOnNo()) {
			close();
		}
	}
	
	@Override
	protected void onCloseWithKeyEsc() {
		// Esc closes through the base class and then counts as No. closeOnNo is not consulted
		// here.
		super.onCloseWithKeyEsc();

		if (handlerOnNo != null) {
			handlerOnNo.onAction();
		}
	}

	public boolean isCloseOnYes() {
		return closeOnYes;
	}

	/**
	 * Set if window should be closed when "YES"-button is pressed
	 * @param closeOnYes
	 */
	public void setCloseOnYes(boolean closeOnYes) {
		this.closeOnYes = closeOnYes;
	}

	public boolean isCloseOnNo() {
		return closeOnNo;
	}

	/**
	 * Set if window should be closed when "NO"-button is pressed
	 * @param closeOnNo
	 */
	public void setCloseOnNo(boolean closeOnNo) {
		this.closeOnNo = closeOnNo;
	}
}
