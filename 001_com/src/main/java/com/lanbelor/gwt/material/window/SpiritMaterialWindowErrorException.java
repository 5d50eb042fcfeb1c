/*
 * Builds and opens an error dialog showing an exception name as the title, an optional icon, a
 * message and, when enabled, a stack trace hidden behind a toggle link, plus a footer close
 * button. The constructor registers a language-provide handler on the event bus for this window
 * alone, then fires a language request, so that the "general.detail" and "general.close" texts are
 * looked up in the language the handler stored. The short constructors fill in defaults and pass
 * to the six-argument one.
 */
package com.lanbelor.gwt.material.window;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLoggerBase;

import gwt.material.design.client.constants.IconPosition;
import gwt.material.design.client.constants.IconSize;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.constants.TextAlign;
import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.html.Div;

public class SpiritMaterialWindowErrorException extends SpiritMaterialWindowWithFooter {
	/**
	 * Holds the language a provider returns to this window's request; it is read while the
	 * constructor builds the button texts.
	 */
	protected LanguageProvideEvent language = null;

	/**
	 * Only copied from the constructor argument; when false, the stack trace section is not built
	 * even if a trace is given.
	 */
	protected boolean isStacktracePrinted = true;
	
	/**
	 * @param exception has to be not null. Will automatically get printed out stacktrace
	 */
	public SpiritMaterialWindowErrorException(Throwable exception) {
		// exception is dereferenced here, so it must not be null; align is null, so the panel
		// keeps its default text alignment.
		this(exception.getClass().getName(), IconType.ERROR, exception.getMessage(), SpiritGwtLoggerBase.stackTraceToString(exception), null, true);
	}

	/**
	 * If no stacktrace has to be given
	 */
	public SpiritMaterialWindowErrorException(String exceptionName, IconType icon, String message) {
		// No stack trace is passed and printing is off, so only the message is shown, centered.
		this(exceptionName, icon, message, null, TextAlign.CENTER, false);
	}

	/**
	 * @param stackTrace if not null: Stacktrace can be loaded
	 */
	public SpiritMaterialWindowErrorException(String exceptionName, IconType icon, String message, String stackTrace, TextAlign align, boolean isStacktracePrinted) {

		this.addStyleName(resources.gss().spiritMaterialWindowErrorException());
		
		EventBus eventBus = ((ClientFactory) GWT.create(ClientFactoryImpl.class)).getEventBus();

		// Registered with this window as the source, so only replies to this window's own request
		// reach it; it must be added before the request below is fired.
		eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
			@Override
			public void onLanguageProvide(LanguageProvideEvent provideEvent) {
				language = provideEvent;
			}
		});

		// Asks any language provider to answer; the handler above stores the reply in language.
		eventBus.fireEvent(new LanguageRequestEvent(this));
		
		this.isStacktracePrinted = isStacktracePrinted;

		if (icon != null) {
			MaterialIcon mi = new MaterialIcon(icon);
			mi.setMarginRight(10);
			getToolbar().insert(mi, 0);
		}

		setTitle(exceptionName);
		
		MaterialPanel panel = new MaterialPanel();
		panel.addStyleName(resources.gss().spiritMaterialWindowErrorExceptionPanel());
		
		// A null align leaves the panel's alignment untouched.
		if (align != null) {
			panel.setTextAlign(align);			
		}

		MaterialLabel labelMessage = new MaterialLabel();
		labelMessage.addStyleName(resources.gss().spiritMaterialWindowErrorExceptionLabelMessage());
		
		// With a null message the label stays empty but is still added.
		if (message != null) {
			labelMessage.setText(message);			
		}
		
		panel.add(labelMessage);
		
		// The toggle and trace are added only for a non-empty trace when printing is on; for
		// example, an empty string or isStacktracePrinted false yields a message-only dialog.
		if (stackTrace != null  && !stackTrace.isEmpty() && isStacktracePrinted) {
			
			final Div panelStackTrace = new Div();
			panelStackTrace.addStyleName(resources.gss().spiritMaterialWindowErrorExceptionPanelStackTrace());
			// Starts collapsed; the link below shows it.
			panelStackTrace.setVisible(false);
			
			MaterialLabel labelStackTrace = new MaterialLabel();
			labelStackTrace.setText(stackTrace);
			labelStackTrace.addStyleName(resources.gss().spiritMaterialWindowErrorExceptionLabelStackTrace());

			Div buttonPanel = new Div();
			buttonPanel.addStyleName(resources.gss().spiritMaterialWindowErrorExceptionPanelButtonMore());
			
			final MaterialLink buttonMore = new MaterialLink();
			buttonMore.setText(language.getLanguageProperties().getString("general.detail"));
			buttonMore.addStyleName(resources.gss().spiritMaterialWindowErrorExceptionButtonMore());
			buttonMore.setIconType(IconType.ARROW_DROP_DOWN);
			buttonMore.setIconSize(IconSize.TINY);
			buttonMore.setIconPosition(IconPosition.NONE);
			buttonMore.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// Flips the current state: a hidden trace becomes visible and the arrow points
					// up; a second click hides it and restores the down arrow.
					boolean visibility = !panelStackTrace.isVisible();
					panelStackTrace.setVisible(visibility);

					if (visibility) {
						buttonMore.setIconType(IconType.ARROW_DROP_UP);
					} else {
						buttonMore.setIconType(IconType.ARROW_DROP_DOWN);
					}
				}
			});
			
			panelStackTrace.add(labelStackTrace);

			buttonPanel.add(buttonMore);
			
			panel.add(buttonPanel);
			panel.add(panelStackTrace);
		}
		
		MaterialButton buttonClose = new MaterialButton();	
		buttonClose.setText(language.getLanguageProperties().getString("general.close"));
		buttonClose.setWaves(WavesType.LIGHT);
		buttonClose.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				close();
			}
		});
					
		getBody().add(panel);
		getFooter().add(buttonClose);
		
		// The window opens itself at the end of construction, so callers do not call open.
		open();
	}
}
